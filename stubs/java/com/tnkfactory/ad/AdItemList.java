/*
 * Stand-in for the Tnk ad SDK's offer list (not the real SDK; see README). The offers come from
 * the ad service (stubs/server/stub/TnkAds.java) for the session's user.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdItemList implements Iterable<AdItem> {

    private final List<AdItem> items = new ArrayList<>();

    /**
     * Fetches the offers of the given list type over the network, so call it off the main thread.
     * Throws when the service can't be reached or refuses.
     */
    public static AdItemList getAdItemList(Context context, int listType) throws Exception {
        JSONObject json = TnkSession.call("/tnk/ads?user=" + Uri.encode(TnkSession.getUserName(context))
                + "&type=" + listType, null);
        AdItemList list = new AdItemList();
        JSONArray ads = json.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            list.items.add(AdItem.fromJson(ads.getJSONObject(i)));
        }
        return list;
    }

    public int size() {
        return items.size();
    }

    public AdItem get(int position) {
        return items.get(position);
    }

    @Override
    public Iterator<AdItem> iterator() {
        return items.iterator();
    }

    /**
     * Brings the list up to date with what this device did since the fetch: joined offers are
     * marked, rewarded offers leave the list. Makes no request.
     */
    public void refresh(Context context) {
        Iterator<AdItem> it = items.iterator();
        while (it.hasNext()) {
            AdItem item = it.next();
            if (item.isRewarded(context)) {
                it.remove();
            }
        }
    }
}
