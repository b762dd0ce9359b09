package com.brareno.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.util.Util;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPCommonAdapter;
import com.brareno.ui.widget.PPLinkItem;
import com.brareno.ui.widget.RoundedRectListView;
import com.brareno.ui.widget.image.PPStaticImage;

import java.util.Map;

/**
 * Friend tab menu with two link rows, friends and messages. The message row shows an unread
 * counter once the server reply arrives.
 */
public class PPMainFriend extends PPMainActivity
{
    PPCommonAdapter<PPLinkItem> adapter;
    RoundedRectListView listView;

    /**
     * Message count from the last successful reload. At 0 or below, the message title has no
     * counter.
     */
    int cntMsg = 0;

    final String reqKeyreqFriend = "cnt_friend";
    final String reqKeyMessage = "cnt_message";

    /**
     * Clears and re-adds both rows and rebinds the click handler, so it can run after every reload
     * without duplicating rows.
     */
    final void listUpData()
    {
        adapter.clear();
        adapter.add(new PPLinkItem(new PPStaticImage(Utility.getBitmapDrawable(R.drawable.pp_ic_friend_list, getResources())), getString(R.string.pp_friends)));
        adapter.add(new PPLinkItem(new PPStaticImage(Utility.getBitmapDrawable(R.drawable.pp_ic_msg_list, getResources())), getString(R.string.pp_message) + (cntMsg > 0 ? getString(R.string.pp_list_counter
                , cntMsg) : "")));

        listView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id)
            {
                PPLinkItem item = adapter.getItem(position);
                if (!item.isItemEnabled())
                {
                    return;
                }
                Intent intent = null;
                // Strips a trailing parenthesized or bracketed counter, so a message title with
                // "(3)" appended still matches its case. Only titles equal to these literals open
                // a screen; any other text leaves intent null, and the tap does nothing.
                switch (item.getTitle().replaceAll("\\(.*\\)|\\[.*\\]", ""))
                {
                    case "메시지":
                        try
                        {
                            PPCore.getInstance().initInterApp();
                            Message.setMsgInterEnabled(true);
                            intent = PPCore.getInstance().createIntent(getApplicationContext(), PPMessageMain.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.putExtra("from_flat", 9999);
                            intent.putExtra("my_flat_id", PPCore.getInstance().getFlatId());
                            startActivityForResult(intent, PPConstants.INTENT_REQUEST_CODE);
                            break;
                        }
                        catch (Throwable e)
                        {
                            // The catch has no break, so a failure while preparing the message
                            // screen falls through and opens the friend list instead.
                            Log.e("pp", e.toString(), e);
                        }
                    case "친구":
                        intent = new Intent(PPMainFriend.this, PPFriendsFriends.class);
                        break;
                }
                if (intent != null)
                {
                    startActivityForResult(intent, PPConstants.INTENT_REQUEST_CODE);
                }
            }
        });

        adapter.notifyDataSetChanged();
    }

    @Override
    int getContentId()
    {
        return R.layout.pp_main_friend;
    }

    @Override
    void init()
    {
        adapter = new PPCommonAdapter<PPLinkItem>(this);
        listView = (RoundedRectListView) findViewById(R.id.pp_selector);
        listView.setAdapter(adapter);
        adapter.setListViewHeightAutoChange(listView);
        reloadData();
    }

    private void updateBadge()
    {
        // Carries no extras; receivers registered for this action refresh their badge.
        Intent intent = new Intent("com.brareno.bc.badge.update");

        getApplicationContext().sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1123888 only refreshes the badge, 1123899 does nothing, and any other code
        // reloads the count and the badge.
        if (resultCode == 1123888)
        {
            updateBadge();
        }

        if (resultCode != 1123899 && resultCode != 1123888)
        {
            try
            {
                reloadData();
                updateBadge();
            }
            catch (Throwable e)
            {
                gotoError(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!Utility.checkValidInstance(true))
        {
            finish();
        }
    }

    @Override
    protected void reloadData()
    {
        CompositeUrlRequest request = new CompositeUrlRequest(HttpMethod.GET);
        // The key must match the one onSuccess reads back from the response map.
        request.addReqItem(new CompositeReqItem(reqKeyMessage, RequestFactory.MSG_COUNT, Util.newMap("friend_id", "@all")));

        PPCore.getInstance().executeCompositeReq(new ApiCallbackAdapter<Map<String, CompositeRespItem>>()
        {

            @Override
            public void onError(Throwable e)
            {
                gotoError(e);
            }

            @Override
            public void onSuccess(Map<String, CompositeRespItem> respMap)
            {
                // Unboxed straight to int, so the entry for reqKeyMessage must be present and hold
                // an Integer.
                cntMsg = (Integer) respMap.get(reqKeyMessage).getResultObject();
                listUpData();
                // The splash stays until the rows are built.
                stopLoadingSplash();
            }
        }, request, null);
    }

}
