/*
 * Base for event screens whose layout comes from the subclass and whose single EventItem is
 * carried in the arguments bundle under a fixed key. setEventItem replaces any arguments set
 * earlier with a fresh bundle, and getEventItem reads the item back from it.
 */
package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortara.slhclient.model.item.EventItem;

public abstract class BaseEventFragment extends Fragment {

    protected abstract int getLayoutResId();

    protected void setEventItem(EventItem item) {
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_EVENT_ITEM", item);
        setArguments(args);
    }

    protected EventItem getEventItem() {
        Bundle args = getArguments();
        return (EventItem) args.getSerializable("BUNDLE_EVENT_ITEM");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

}
