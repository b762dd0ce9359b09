/*
 * ViewHolder that remembers findViewById results by id in a SparseArray, so repeated findView
 * calls on a recycled row use the cache after the first successful lookup.
 */
package com.tortara.slhclient.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView 의 ViewHolder.
 * findViewById 를 속도를 위하여 SparseArray<View>를 활용하여 최적화한다.
 */
public class SparseViewHolder extends RecyclerView.ViewHolder
{
    private final View rootView;
    private final SparseArray<View> viewCache;


    public SparseViewHolder(final View itemView)
    {
        super(itemView);

        this.rootView = itemView;
        viewCache = new SparseArray<>();
    }


    public View findView(int id)
    {
        View ui = viewCache.get(id);
        // Only found views are cached, so an id that resolves to null is searched again on every
        // call and null is returned.
        if (ui == null)
        {
            ui = rootView.findViewById(id);
            if (ui != null)
            {
                viewCache.put(id, ui);
            }
        }

        return ui;
    }


    public View getItemView()
    {
        return rootView;
    }
}
