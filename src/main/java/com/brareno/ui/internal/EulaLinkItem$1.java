package com.brareno.ui.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class EulaLinkItem$1
  implements Parcelable.Creator<EulaLinkItem>
{
  public final EulaLinkItem createFromParcel(Parcel parcel)
  {
    // Reads three ints in the order the item writes them. Reordering would swap the fields.
    int first = parcel.readInt();
    int second = parcel.readInt();
    int third = parcel.readInt();
    return new EulaLinkItem(first, second, third);
  }
  
  public final EulaLinkItem[] newArray(int size)
  {
    return new EulaLinkItem[size];
  }
}
