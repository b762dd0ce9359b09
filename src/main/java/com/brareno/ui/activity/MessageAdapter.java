/*
 * Turns MessageItems into list rows, choosing one of three layouts by item type and keeping each
 * row's views in a tag object set on the row. A recycled view is refilled only when its tag class
 * matches the item's type; otherwise a new row is inflated and tagged.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brareno.ui.R;

class MessageAdapter extends ArrayAdapter<MessageItem> {

    final PPMessageList list;

    public MessageAdapter(PPMessageList list, Context context) {
        // The layout id given here is never used for rows, because getView inflates every row
        // itself.
        super(context, R.layout.pp_row_message_friend);
        this.list = list;
    }

    @Override
    public int getCount() {

        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageItem item = getItem(position);

        if (convertView != null) {
            Object tag = convertView.getTag();

            // A recycled view whose tag is of another kind, such as a date row offered for a
            // friend message, falls through to the inflation below.
            if (tag instanceof DateTag && item.type == MessageType.DATE) {
                ((DateTag) tag).textView.setText(list.getTimeString(item.type, item.date
                        .toString()));
                return convertView;
            }

            if (tag instanceof FriendTag && item.type == MessageType.BYFRIEND) {
                ((FriendTag) tag).setBy(item);
                return convertView;
            }

            if (tag instanceof MeTag && item.type == MessageType.BYME) {
                ((MeTag) tag).setBy(item);
                return convertView;
            }
        }

        if (item.type == MessageType.DATE) {
            convertView = list.layoutInflater.inflate(R.layout.pp_row_message_date, null);
            DateTag tag = new DateTag(list, convertView);
            tag.textView.setText(list.getTimeString(item.type, item.date.toString()));
            convertView.setTag(tag);
        } else if (item.type == MessageType.BYME) {
            convertView = list.layoutInflater.inflate(R.layout.pp_row_message_me, null);
            MeTag tag = new MeTag(list, convertView);
            tag.setBy(item);
            convertView.setTag(tag);

        } else {
            // Any type other than DATE or BYME, that is BYFRIEND, gets the friend layout, whose
            // tag also starts the profile icon load.
            convertView = list.layoutInflater.inflate(R.layout.pp_row_message_friend, null);
            FriendTag tag = new FriendTag(list, convertView);
            tag.setBy(item);
            convertView.setTag(tag);
        }

        return convertView;
    }
}
