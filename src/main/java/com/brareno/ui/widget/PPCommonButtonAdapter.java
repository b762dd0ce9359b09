/*
 * Binds rows with an optional icon, two optional text lines and one button. The button's label is
 * fixed for the adapter, while its click listener and tag come from each item. Child views are
 * cached in a Tag on the row, and icons load asynchronously; a loaded icon is applied only if the
 * row still shows the same image at the same position. The nested abstract listener reads the item
 * from the button's tag, finds the list's adapter by walking up the view tree, marks the item as
 * processing and hands both to a subclass.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.widget.image.PPImage;

public class PPCommonButtonAdapter<T extends PPCommonButtonItem> extends PPCommonBaseAdapter<T> {
  Object lock = new Object();
  final CharSequence buttonText;
  final BitmapDrawable loadingDrawable;

  public PPCommonButtonAdapter(Context context, CharSequence buttonText) {
    super(context, R.layout.pp_row_common_button);
    this.buttonText = buttonText;
    this.loadingDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pp_loading_icon_small));
  }

  @Override
  protected void setItemContent(final int position, View view, final T item) {
    Tag tag = (Tag) view.getTag();
    if (tag == null) {
      tag = new Tag(view, item);
      view.setTag(tag);
    }

    final PPImage ppImage = item.getIcon();
    if (ppImage == null) {
      if (tag.imageView.getDrawable() == null) {
        tag.imageView.setVisibility(View.GONE);
      }
      tag.imageView.setPressed(view.isPressed());
    } else {
      final ImageView imageView = tag.imageView;
      // Tagging the ImageView with its PPImage lets the callback below drop a bitmap that arrives
      // after the view was reused for another item.
      imageView.setTag(ppImage);
      BitmapDrawable defaultDrawable = ppImage.getIcon(new PPImage.OnIconLoadListener() {
        @Override
        public void onIconLoad(BitmapDrawable bitmap) {
          // only apply if the view still shows the same item
          if (ppImage == imageView.getTag()) {
            if(position == PPCommonButtonAdapter.this.position){
              imageView.setBackgroundDrawable(bitmap);
            }
          }
        }
      });
      imageView.setBackgroundDrawable(defaultDrawable);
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

    tag.button.setText(buttonText);
    // The listener and tag are reset on each bind because recycled rows change items.
    tag.button.setOnClickListener(item.getButtonClickListener());
    tag.button.setTag(item.getButtonTagInfo());

    UIHelper.setLoading(layoutInflater, getContext().getResources(), view, item, position, getCount(), tag.button);
  }

  static class Tag {
    final ImageView imageView;
    final TextView textViewTop;
    final TextView textViewBottom;
    final Button button;

    Tag(View view, PPCommonButtonItem item) {
      imageView = (ImageView) view.findViewById(R.id.pp_image);
      textViewTop = (TextView) view.findViewById(R.id.pp_name);
      textViewBottom = (TextView) view.findViewById(R.id.pp_lastplayed);
      button = (Button) view.findViewById(R.id.pp_button);
    }
  }

  /**
   * A row button's listener: the button's tag is its item; a click on an item that is not being
   * processed marks it and hands it, with the adapter of the list that shows it, to sendBtnClick.
   */
  public abstract static class PPCommonButtonClickListener<A, B, C, D extends PPFriendRequestAdapter>
      implements View.OnClickListener {
    abstract void sendBtnClick(D adapter, PPFriendRequestItem item);

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
      PPFriendRequestItem item = (PPFriendRequestItem) v.getTag();
      if (item == null || item.isProcessing()) {
        return;
      }
      ViewParent parent = v.getParent();
      // Climbs parent by parent until an AdapterView is found. For a button outside any list the
      // click does nothing.
      while (parent != null && !(parent instanceof AdapterView)) {
        parent = parent.getParent();
      }
      if (parent == null) {
        return;
      }
      Adapter adapter = ((AdapterView<?>) parent).getAdapter();
      // A list with header or footer views wraps its adapter, so the wrapped adapter is taken to
      // reach the PPFriendRequestAdapter.
      if (adapter instanceof HeaderViewListAdapter) {
        adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
      }
      // Marking the item before the send makes a second tap return early at the isProcessing check
      // until the flag is cleared.
      item.setProcessing(true);
      item.adapter = (PPFriendRequestAdapter) adapter;
      sendBtnClick((D) adapter, item);
    }
  }
}
