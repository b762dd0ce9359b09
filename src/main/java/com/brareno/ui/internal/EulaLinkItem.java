/*
 * Holds three resource ids: a short label for lists, a longer title for the page, and the url
 * format. The two-argument constructor reuses the label as the title. The item is Parcelable so it
 * can be passed between components. writeToParcel and ParcelCreator must keep the same field
 * order.
 */
package com.brareno.ui.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.brareno.ui.widget.PPLabelLinkItem;

/**
 * A terms page: its label in lists, its title on the page, and the string of its url, a format
 * that takes the API host.
 */
public class EulaLinkItem implements PPLabelLinkItem, Parcelable {
	public static final Parcelable.Creator<EulaLinkItem> CREATOR = new ParcelCreator();

	private final int titleRes;
	private final int longTitleRes;
	private final int urlRes;

	public EulaLinkItem(int titleRes, int urlRes) {
		this(titleRes, titleRes, urlRes);
	}

	public EulaLinkItem(int titleRes, int longTitleRes, int urlRes) {
		this.titleRes = titleRes;
		this.longTitleRes = longTitleRes;
		this.urlRes = urlRes;
	}

	@Override
	public int getLabelRes() {
		return titleRes;
	}

	public int getTitleRes() {
		return longTitleRes;
	}

	public int getUrlRes() {
		return urlRes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(titleRes);
		dest.writeInt(longTitleRes);
		dest.writeInt(urlRes);
	}

	static final class ParcelCreator
		implements Parcelable.Creator<EulaLinkItem>
	{
		public final EulaLinkItem createFromParcel(Parcel parcel)
		{
			// The fields are read in the order writeToParcel wrote them: label, title, url. An
			// item (7, 8, 9) comes back as (7, 8, 9); a different order would swap the ids.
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
}
