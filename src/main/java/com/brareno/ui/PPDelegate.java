/*
 * Declares the listener a client implements to receive platform results, on top of
 * PPStatusListener. Most callbacks come in success and Fail pairs, and each receives a single
 * String named json.
 */
package com.brareno.ui;

import com.brareno.core.PPStatusListener;

public interface PPDelegate extends PPStatusListener {

    /**
     * The trailing comma after PAYMENT is legal Java and still leaves four constants.
     */
    public static enum UIType {
        DASHBOARD,
        LEADERBOARD,
        ACHIEVEMENT,
        PAYMENT,

    };

    /**
     * Receives the view kind as a String, not as a UIType or one of the int view-kind codes.
     */
    public void onViewClose(String kind);

    public void onProfileChange(String json);

    public void onLogout(String json);

    public void onLogin(String json);
    
    public void onLoginFail(String json);

    public void onProfile(String json);
    
    public void onProfileFail(String json);

    public void onProfileAll(String json);
    
    public void onProfileAllFail(String json);
    
    public void onRequest(String json);
    
    public void onRequestFail(String json);

    public void onCheckDeviceContacts(String json);
    
    public void onCheckDeviceContactsFail(String json);
    
    public void onExportContacts(String json);

    public void onExportContactsFail(String json);

    public void onRetryPurchase(String json);

    public void onLogoutFail(String json);

    public void onSendInvitation(String json);

    public void onSendInvitationFail(String json);

    public void onShareInvitation(String json);

    public void onShareInvitationFail(String json);

    public void onMemberApproved(String json);

    public void onMemberApprovedFail(String json);
    
    /**
     * 종료되지 못한 결재 정보를 가진 경우 호출
     * @param productInfo
     */
    public void onIncompletePurchase(String productInfo);
    
    public void onPurchase(String json);
    
    public void onPurchaseFail(String json);
    
    public void onRetryUnfinishedPurchaseStart();

    /**
     * Unlike the other callbacks, this one passes a numeric count instead of a String, and the
     * retry start and end callbacks carry no argument.
     */
    public void onUnfinishedPurchaseItemCount(long count);
    
    public void onRetryUnfinishedPurchaseEnd();
}
