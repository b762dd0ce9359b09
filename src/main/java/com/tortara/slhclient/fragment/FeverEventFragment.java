/*
 * Screen for one event promotion. onViewCreated requests the container promotion for the event
 * item's id, and the result reaches bindPromotion, which draws the backgrounds and either an apply
 * button or a disabled one. Tapping apply goes through requestApply; its transactions result ends
 * in a text dialog, and closing that dialog finishes the activity. The Rx callbacks and functions
 * used here cast their arguments and call back into this class's static or package-private
 * methods, and inProgress is the state shared across tap, request and dialog.
 */
package com.tortara.slhclient.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.ContainerPromotion;
import com.tortara.slhclient.model.PromotionEtc;
import com.tortara.slhclient.model.TransactionsPromotion;
import com.tortara.slhclient.model.item.EventItem;
import com.tortara.slhclient.model.item.Promotion;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.BitmapLoader;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.widget.BottomDescription;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class FeverEventFragment extends BaseEventFragment implements DialogResultListener {
    
    private static final String TAG = LogUtils.tagOf(FeverEventFragment.class);
    /**
     * Gate for the apply request, where true means a tap may start one. requestApply clears it
     * before subscribing, and only onDialogResultWithCode sets it true again, so taps are ignored
     * until then.
     */
    boolean inProgress = true;

    public static FeverEventFragment newInstance(EventItem item) {
        FeverEventFragment f = new FeverEventFragment();
        f.setEventItem(item);
        return f;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.slh_fragment_fever_event;
    }

    /**
     * Moves delivery to the main thread so that showPromotion can touch views; getEventItem must
     * already be set, as newInstance does.
     */
    final Observable fetchEvent() {
        return ApiRequests.getContainerPromotion(this.getEventItem().getId())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static Observable fetchPromotion(Promotion promotion) {
        return requestTransactions(promotion);
    }

    static void setButtonImages(ImageButton btn, Bitmap[] bitmaps) {
        applyStateImages(btn, bitmaps);
    }
    
    
    void showPromotion(ContainerPromotion containerPromotion) {
        Promotion promotion = containerPromotion.getPromotion();
        bindPromotion(promotion);
    }

    private void showTransactions(TransactionsPromotion tp) {
        MainApp.setUserInfo(tp.getUserInfo());
        showDialog(tp.getDisplayInfo().getDesc(), 0);
    }

    /**
     * The check and the clear both run in the click on the main thread, so a second tap sees false
     * and does nothing. On success the result goes to handleTransactions, and on failure to
     * handleError.
     */
    void requestApply(Promotion promotion, View btn) {

        if(inProgress)
        {
            inProgress = false;
            RxSubscriptionHolder.subscribeOnMainWithHandler(
                    ApiRequests.withErrorRecovery(PromotionObservableFunc.create(promotion)),
                    TransactionsAction.create(this),
                    ErrorAction.create(this));
        }

    }

    /**
     * The empty header and sub text stay hidden in TextDialogFragment. Setting this fragment as
     * the target lets the dialog reach this DialogResultListener.
     */
    private void showDialog(String message, int code){
    	TextDialogFragment tdf = TextDialogFragment.newInstance(getActivity(), "", message, "");
        tdf.setButtonTexts(getResources().getString(R.string.btn_ok), "");
        tdf.setTargetFragment(this, code);
        tdf.show(getActivity().getSupportFragmentManager(), "dialog");
    
    }


    private void showError(Throwable e) {
        AppUtils.showErrorDialog(this, e,"");
    }

    @Override
    public void onDialogResult(android.support.v4.app.DialogFragment dialog, int code) {
        
    }

    /**
     * Handles the result of the transactions dialog. It dismisses the dialog, reopens the apply
     * gate and finishes the hosting activity, whatever resultCode arrives.
     */
    @Override
    public void onDialogResultWithCode(android.support.v4.app.DialogFragment dialog, int code, int resultCode) {
        dialog.dismiss();
        inProgress = true;
        getActivity().finish();
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    static Bitmap[] pairBitmaps(Bitmap a, Bitmap b) {
        return bitmapArray(a, b);
    }

    static Bitmap scaleBitmap(int maxWidth, int density, Bitmap bitmap) {
        return BitmapLoader.scaleBitmap(bitmap, maxWidth,density);
    }

    /**
     * Runs on the main thread from showPromotion and needs the fragment's view to exist. Every
     * image comes from the promotion's etc JSON: two backgrounds plus the normal, pressed and
     * disabled button images.
     */
    private void bindPromotion(Promotion promotion) {
        View root = getView();

        String etc = promotion.getEtc();
        // etc must be JSON that Gson maps to PromotionEtc; each image value is a path that
        // AppUtils.buildUrl turns into a full URL.
        PromotionEtc evt = AppUtils.getGson().fromJson(etc, PromotionEtc.class);
        String bg = evt.getBg();
        String bgTile = evt.getBgTile();
        String normal = evt.getBtnNormal();
        String pressed = evt.getBtnPressed();
        String disable = evt.getBtnDisable();

        // The tile is loaded as a bitmap so that BitmapBackgroundTarget can scale and repeat it.
        // The main background goes to DrawableBackgroundTarget unchanged.
        Glide.with(this).load(AppUtils.buildUrl(bgTile)).asBitmap().centerCrop().into(new BitmapBackgroundTarget(this, root));
        Glide.with(this).load(AppUtils.buildUrl(bg)).into(new DrawableBackgroundTarget(this, root));
        // These are the same width and density that BitmapBackgroundTarget uses, so the button
        // images scale like the tiled background.
        final int maxWidth = 320;
        final int density = getResources().getDisplayMetrics().densityDpi;
        final Func1 scaleFn = BitmapScaleFunc.create(maxWidth, density);

        final Observable pressedBitmap = BitmapLoader.loadBitmap(this, AppUtils.buildUrl(pressed)).map(scaleFn);
        final Observable normalBitmap = BitmapLoader.loadBitmap(this, AppUtils.buildUrl(normal)).map(scaleFn);

        if (promotion.isApplicable()) {
            root.findViewById(R.id.la_valid_apply).setVisibility(View.VISIBLE);
            final ImageButton btn = (ImageButton) root.findViewById(R.id.btn_apply);
            // zip waits for both bitmaps and pairs them pressed first, normal second, which is the
            // order applyStateImages relies on.
            Observable zipped = Observable.zip(pressedBitmap, normalBitmap, BitmapPairFunc.getInstance());
            Observable obv = zipped.observeOn(AndroidSchedulers.mainThread());
            RxSubscriptionHolder.subscribeOnMain(obv, StateImageAction.create(btn), TAG);

            btn.setOnClickListener(PromotionClickListener.create(this, promotion));
            TextView txtAmount = (TextView) root.findViewById(R.id.tv_amount);
            txtAmount.setText(Long.toString(promotion.getAmount()));
        } else {
            // A promotion that is not applicable shows the separate disabled layout, and Glide
            // loads the disabled image into it unscaled.
            root.findViewById(R.id.la_unvalid_apply).setVisibility(View.VISIBLE);
            ImageButton btnDisable = (ImageButton) root.findViewById(R.id.btn_disable_apply);
            Glide.with(this).load(AppUtils.buildUrl(disable)).into(btnDisable);
        }
        BottomDescription note = (BottomDescription) root.findViewById(R.id.bottom_description);
        note.setNote(promotion.getNote());

    }

    // First bitmap is shown while pressed, second one otherwise.
    private static void applyStateImages(ImageButton btn, Bitmap[] bitmaps) {
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the default image must be added after the pressed one. bitmaps needs at least
        // two entries.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(bitmaps[0]));
        states.addState(new int[0], new BitmapDrawable(bitmaps[1]));
        btn.setImageDrawable(states);
    }

    void handleError(Throwable t) {
        showError(t);
    }

    private static Bitmap[] bitmapArray(Bitmap pressed, Bitmap normal) {
        return new Bitmap[]{pressed, normal};
    }

    private static Observable requestTransactions(Promotion promotion) {
        return ApiRequests.getPromotionTransactions(promotion.getId())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Reached through ThrowableAction when the request from onViewCreated fails. Unlike showError,
     * this dialog gets its own tag and a close button.
     */
    void showInitError(Throwable t) {
        AppUtils.showErrorDialogWithButton(this, t,"DIALOG_INIT_ERROR", getString(R.string.btn_close));
    }

    void handleTransactions(TransactionsPromotion tp) {
        showTransactions(tp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Observable observable = ApiRequests.withErrorRecovery(EventObservableFunc.create(this));
        final Action1 callback = ContainerPromotionAction2.create(this);
        final Action1 errCallback = ThrowableAction.create(this);
        RxSubscriptionHolder.subscribeOnMainWithHandler(observable,callback,errCallback);

    }

}
