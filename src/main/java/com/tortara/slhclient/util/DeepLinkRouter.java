package com.tortara.slhclient.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;

import com.tortara.slhclient.Activity.MainActivity;
import com.tortara.slhclient.Activity.PointExchangeActivity;
import com.tortara.slhclient.Activity.PreferenceActivity;
import com.tortara.slhclient.Activity.SecurityCenterActivity;
import com.tortara.slhclient.Activity.SimpleEventActivity;
import com.tortara.slhclient.Activity.UserGuideActivity;
import com.tortara.slhclient.R;
import com.tortara.slhclient.fragment.PromotionDialogFragment;
import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.model.item.EventItem;
import com.tortara.slhclient.model.item.Exchange;
import com.tortara.slhclient.pangplus.PPManager;

public class DeepLinkRouter {

    private static String getLinkHost(String link){
        String linkBody = "";
        String host = "";
        if(link.startsWith("goto://")){
            linkBody = link.substring("goto://".length());
            int pPos = linkBody.indexOf("/");
            if ( -1!= pPos){
                host = linkBody.substring(0, pPos);
            } else {
                host = linkBody;
            }
        }
        return host;
    }

    public static void openCustomerCenter2(Activity activity) {
        PPManager.getPP().openCustomerCenter(activity);
    }

    /**
     * Does nothing unless the activity is a MainActivity, whose TabLayout it looks up each call.
     */
    public static void selectMainTab(Activity activity, int position) {
        if(activity instanceof MainActivity){
            TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tab_layout);
            tabLayout.getTabAt(position).select();
        }
    }

    /**
     * The Exchange travels as the intent extra under the key item.
     */
    private static void openExchange(Activity activity, Exchange exchangesBundle) {
        Intent exchangesActivity = new Intent(activity, PointExchangeActivity.class);
        exchangesActivity.putExtra("item", exchangesBundle);
        activity.startActivity(exchangesActivity);
    }

    public static void openUrl(Activity activity, String promotionUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promotionUrl));
        activity.startActivity(intent);
    }

    public static void routeLink(Activity activity, String link, ComplicatedBanner bundleData){
        try {
            if (link.startsWith("goto://")) {
                String linkHost = getLinkHost(link);
                String linkPath = getLinkPath(link);
                String linkQuery = getLinkQuery(link);

                // The path picks the action for exchanges: default opens the banner's Exchange,
                // and any other path selects tab 2. Promotions selects tab 1.
                switch (linkHost) {
                    case "customer_center":
                        openCustomerCenter2(activity);
                        break;
                    case "promotions":
                        selectMainTab(activity, 1);
                        break;
                    case "exchanges":
                        if (linkPath.equals("default")) {
                            openExchange(activity, bundleData.getExchanges());
                        } else {
                            selectMainTab(activity, 2);
                        }
                        break;
                    case "events":
                        openEventPage(activity, linkPath, linkQuery);
                        break;
                }
            }
        } catch (Throwable e){
            // This catch also covers a null link, because startsWith throws before any parsing.
            LogUtils.logError("gotoClientLink error:" + e.toString());
        }
    }

    /**
     * eventName is the link path and eventIdStr the raw query. Names other than the four listed
     * cases are ignored.
     */
    public static void openEventPage(Activity activity, String eventName, String eventIdStr) {
        switch (eventName) {
            case "install": {
                    // The dialog is built for any activity but shown only from a MainActivity,
                    // whose support fragment manager hosts it.
                    PromotionDialogFragment dialogFragment = PromotionDialogFragment.newInstance(activity, eventName, parseEventId(eventIdStr));
                    if (activity instanceof MainActivity){
                        MainActivity mainActivity = (MainActivity)activity;
                        dialogFragment.show(mainActivity.getSupportFragmentManager(), "dialog");
                    }
                }
                break;
            case "fever":
            case "attendance":
            case "bomb": {
                    Intent eventActivity = new Intent(activity, SimpleEventActivity.class);
                    EventItem item = new EventItem(eventName, parseEventId(eventIdStr));
                    eventActivity.putExtra("BUNDLE_EVENT_ITEM", item);
                    activity.startActivity(eventActivity);
                }
                break;
        }
    }

    private static String getLinkPath(String link){
        String linkBody = "";
        String path = "";
        if(link.startsWith("goto://")){
            linkBody = link.substring("goto://".length());
            int pPos = linkBody.indexOf("/");
            if ( -1!= pPos){
                path = linkBody.substring(pPos + 1);
                int qPos = path.indexOf("?");
                if (-1 != qPos){
                    path = path.substring(0, qPos);
                }
            } else {
                path = "";
            }
        }
        return path;
    }

    public static void openPreferences(Activity activity) {
        Intent preferencesActivity = new Intent(activity, PreferenceActivity.class);
        activity.startActivity(preferencesActivity);
    }

    private static String getLinkQuery(String link){
        String param = "";
        if(link.startsWith("goto://")){
            int qPos = link.lastIndexOf("?");
            if (-1 != qPos){
                param = link.substring(qPos + 1);
            } else {
                param = "";
            }
        }
        return param;
    }

    public static void openSecurityCenter(Activity activity) {
        Intent securityActivity = new Intent(activity, SecurityCenterActivity.class);
        activity.startActivity(securityActivity);
    }

    /**
     * Accepts a single id=<number> pair and falls back to 0 on any failure. For example, id=42
     * gives 42, while id= gives 0 because the split leaves no index 1. id=42&x=1 also gives 0,
     * since 42&x=1 is not a number, and a null param gives 0.
     */
    private static long parseEventId(String param){
        long result = 0;
        try{
            String[] qArr = param.split("=");
            if(qArr.length > 0){
                String qKey = qArr[0];
                if(qKey.equals("id"))
                    result = Long.valueOf(qArr[1]);
            }
        }catch (Throwable ignored){
        }
        return result;
    }

    public static void openUserGuide(Activity activity) {
        Intent userGuideActivity = new Intent(activity, UserGuideActivity.class);
        activity.startActivity(userGuideActivity);
    }

    public static void openMarketPage(Activity activity) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(i);
    }
}
