/*
 * Fills the drawer's notice slots from a notices response. An error only logs the message. On
 * success, the body is parsed from JSON into a PPNotice, and the first one or two notice titles
 * are written to slots 0 and 1.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.pp.model.PPNotice;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.brareno.core.PPCallback;

class NoticeCallback implements PPCallback {

    final DrawerFragment drawer;

    NoticeCallback(DrawerFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onError(String s) {
        LogUtils.logError(PPManager.noticesPath + " error : " + s);
    }

    @Override
    public void onSuccess(String s) {
        PPNotice ppNotice = AppUtils.getGson().fromJson(s, PPNotice.class);
        try {
            // Math.min caps the loop at two slots. For example, five notices fill indexes 0 and 1,
            // one notice fills only index 0, and an empty list changes nothing.
            for (int i = 0, noticeCount = Math.min(ppNotice.getValue().getList().size(), 2); i < noticeCount; i++) {
                drawer.setNoticeText(i, ppNotice.getValue().getList().get(i).getNoticeTitle());
            }
        } catch (Exception e) {
            return;
        }
    }
}
