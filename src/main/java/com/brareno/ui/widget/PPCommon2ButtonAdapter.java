/*
 * Binds list rows that show an optional icon, two optional text lines and two buttons whose labels
 * are fixed for the adapter, on top of the shared base adapter. Each row's child views are looked
 * up once and cached in a Tag on the row view, so recycled rows skip the lookups. Both buttons
 * carry the item's button tag info. The two wrapper listeners built in the constructor forward a
 * click, plus that tag cast to String, to the caller's row listeners.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.widget.image.PPImage;

public class PPCommon2ButtonAdapter<T extends PPCommonButtonItem> extends PPCommonBaseAdapter<T> {
  final CharSequence firstButtonText;
  final CharSequence secondButtonText;
  final View.OnClickListener firstListener;
  final View.OnClickListener secondListener;

  public PPCommon2ButtonAdapter(Context context, CharSequence firstButtonText, CharSequence secondButtonText, final OnRowItemBtnClickListener firstClickListener, final OnRowItemBtnClickListener secondClickListener) {
    super(context, R.layout.pp_row_common_2button);
    this.firstButtonText = firstButtonText;
    this.secondButtonText = secondButtonText;

    // One wrapper per button is created here and reused for every row. The row identity travels in
    // the button's tag, so getButtonTagInfo must return a String or the cast in onClick fails.
    this.firstListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        firstClickListener.onClick(v, (String) v.getTag());
      }
    };

    this.secondListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        secondClickListener.onClick(v, (String) v.getTag());
      }
    };
  }

  @Override
  protected void setItemContent(int position, View view, T item) {
    Tag tag = (Tag) view.getTag();
    if (tag == null) {
      tag = new Tag(view);
      view.setTag(tag);
    }

    PPImage ppImage = item.getIcon();
    if (ppImage == null) {
      if (tag.imageView.getDrawable() == null) {
        tag.imageView.setVisibility(View.GONE);
      }
      tag.imageView.setPressed(view.isPressed());
    } else {
      // When the icon finishes loading, the whole list is refreshed so its rows are bound again
      // and pick up the loaded bitmap; until then the drawable returned now is shown.
      Drawable drawable = ppImage.getIcon(new PPImage.OnIconLoadListener() {

        @Override
        public void onIconLoad(BitmapDrawable bitmap) {
          // redraw the rows once the icon has been loaded
          notifyDataSetChanged();
        }
      });
      tag.imageView.setBackgroundDrawable(drawable);
    }

    if (item.getTopString() == null) {
      tag.textViewTop.setVisibility(View.GONE);
    } else {
      tag.textViewTop.setVisibility(View.VISIBLE);
      tag.textViewTop.setText(item.getTopString());
    }

    if (item.getBottomString(getContext()) == null) {
      tag.textViewBottom.setVisibility(View.GONE);
    } else {
      tag.textViewBottom.setVisibility(View.VISIBLE);
      tag.textViewBottom.setText(item.getBottomString(getContext()));
    }

    // Tag info is set on each button on every bind because a recycled row may now show a different
    // item.
    tag.firstButton.setText(firstButtonText);
    tag.firstButton.setTag(item.getButtonTagInfo());
    tag.firstButton.setOnClickListener(firstListener);

    tag.secondButton.setText(secondButtonText);
    tag.secondButton.setOnClickListener(secondListener);
    tag.secondButton.setTag(item.getButtonTagInfo());

    // Both buttons are passed to the shared helper along with the position and the row count.
    UIHelper.setLoading(layoutInflater, getContext().getResources(), view, item, position, getCount(), tag.firstButton, tag.secondButton);
  }

  static class Tag {
    final ImageView imageView;
    final TextView textViewTop;
    final TextView textViewBottom;
    final Button firstButton;
    final Button secondButton;

    Tag(View view) {
      imageView = (ImageView) view.findViewById(R.id.pp_image);
      textViewTop = (TextView) view.findViewById(R.id.pp_name);
      textViewBottom = (TextView) view.findViewById(R.id.pp_lastplayed);
      firstButton = (Button) view.findViewById(R.id.pp_first_button);
      secondButton = (Button) view.findViewById(R.id.pp_second_button);
    }
  }
}
