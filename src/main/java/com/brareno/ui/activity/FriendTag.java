/*
 * Extends the common row holder for messages from the friend with a profile icon and a name view.
 * Rows share one icon through list.loadedIcon: while it is null, each new row starts a load
 * through PPUrlImage, and the callback stores the result there, puts it on this row and redraws
 * the list.
 */
package com.brareno.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.widget.image.PPImageCallback;
import com.brareno.ui.widget.image.PPUrlImage;

/**************************************
 * 친구가 보낸 메세지 Tag 정보
 * CommonTag 상속
 **************************************/

class FriendTag extends CommonTag {
    final ImageView icon;
    final TextView name;
    final PPMessageList list;

    public FriendTag(final PPMessageList list, View view) {
        super(list, view);
        this.list = list;
        icon = (ImageView) view.findViewById(R.id.pp_image);

        // Until a load has finished, every new friend row starts its own request and shows
        // whatever drawable getIcon returns at once.
        if (list.loadedIcon == null) {
            PPUrlImage image = new PPUrlImage(list.loadingIcon, list.defaultIcon, list.profileUrl);
            icon.setBackgroundDrawable(image.getIcon(new PPImageCallback() {
                public void onImageLoaded(BitmapDrawable result) {
                    list.loadedIcon = result;
                    icon.setBackgroundDrawable(list.loadedIcon);
                    list.listView.invalidate();
                }
            }));
        } else {
            icon.setBackgroundDrawable(list.loadedIcon);
        }
        name = (TextView) view.findViewById(R.id.pp_name);
    }

    @Override
    void setBy(MessageItem item) {
        super.setBy(item);
        // The name comes from item.name, which MessageApiCallback sets to the friend's name from
        // the intent.
        name.setText(item.name);
    }


}
