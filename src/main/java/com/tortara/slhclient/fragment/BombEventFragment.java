package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.view.View;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.minigame.BombMiniGame;
import com.tortara.slhclient.minigame.engine.GameView;
import com.tortara.slhclient.model.ApiFailException;
import com.tortara.slhclient.model.ContainerPromotion;
import com.tortara.slhclient.model.TransactionsPromotion;
import com.tortara.slhclient.model.item.EventItem;
import com.tortara.slhclient.model.item.Promotion;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.widget.BottomDescription;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Bomb mini-game event screen. It loads the container promotion when the view is created, and
 * exchange results drive the game's busy state.
 */
public class BombEventFragment extends BaseEventFragment implements DialogResultListener {

    static final String TAG = LogUtils.tagOf(BombEventFragment.class);
    boolean ready;
    BombMiniGame game;
    PublishSubject<Observable<Boolean>> exchangeSubject;
    PublishSubject<Integer> pointSubject;

    public BombEventFragment() {
        exchangeSubject = PublishSubject.create();
        pointSubject = PublishSubject.create();
        ready = true;
    }

    /**
     * Emits false first, so the game leaves its busy state before any dialog appears.
     */
    private void handleExchangeError(Throwable throwable) {
        exchangeSubject.onNext(Observable.just(Boolean.valueOf(false)));
        String ok = getString(R.string.btn_ok);
        String useAccPt = getString(R.string.btn_accumulation);
        String close = getString(R.string.btn_close);

        LogUtils.logDebug(TAG, "failToExchange ");
        // A not-enough-point API error gets two buttons and request code 1. Other API failures get
        // a single OK button and request 0. Non-API errors use the shared error dialog tagged
        // "error".
        if (throwable instanceof ApiFailException) {
            LogUtils.logDebug(TAG, "failToExchange api fail");
            ApiFailException apiFailException = (ApiFailException) throwable;
            String str = apiFailException.error.getDisplay_text();
            if (apiFailException.error.getError_code() == com.tortara.slhclient.model.Error.PROMOTION_NOT_ENOUGH_POINT) {
                showDialog("", str, useAccPt, close, 1);
            } else {
                showDialog("", str, ok, null, 0);
            }
        } else {
            LogUtils.logDebug(TAG, "failToExchange server fail");
            AppUtils.showErrorDialogWithButton(this, throwable, "error", getString(R.string.btn_ok));
        }

    }

    /**
     * Also emits false to end the busy state, then shows the server's title and description with
     * one OK button.
     */
    private void handleExchangeSuccess(TransactionsPromotion transactionsPromotion) {
        exchangeSubject.onNext(Observable.just(Boolean.valueOf(false)));
        String ok = getString(R.string.btn_ok);

        LogUtils.logDebug(TAG, "successToExchange ");
        showDialog(transactionsPromotion.getDisplayInfo().getTitle(),
                transactionsPromotion.getDisplayInfo().getDesc(), ok, null, 0);
    }

    void handleError(Throwable e)
    {
        handleExchangeError(e);
    }

    void handlePromotion(TransactionsPromotion promotion) {
        handleExchangeSuccess(promotion);
    }

    /**
     * A null negative label becomes an empty string. request comes back as requestCode through the
     * target fragment.
     */
    private void showDialog(String title, String body, String positive, String negative, int request) {
        TextDialogFragment dialog = TextDialogFragment.newInstance(getActivity(), title, body, "");
        dialog.setButtonTexts(positive, negative != null ? negative : "");
        dialog.setTargetFragment(this, request);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * switchMap keeps only the newest inner observable, so a newer busy state replaces one still
     * pending. This is subscribed in onCreate, because PublishSubject drops anything emitted
     * before subscription.
     */
    private void observeExchanges() {
        RxSubscriptionHolder.subscribeOnMain(exchangeSubject.switchMap(BombEventSwitchFunc.getInstance()), BombEventBooleanCallback.create(this), TAG);
    }

    static void storeUserInfo(TransactionsPromotion promotion) {
        MainApp.setUserInfo(promotion.getUserInfo());
    }

    /**
     * User info is stored as soon as the response arrives. The zip then holds the promotion until
     * pointSubject emits, so nothing is delivered before a point value is pushed.
     */
    final void loadPromotion() {
        rx.Observable<TransactionsPromotion> observable = ApiRequests.withErrorRecovery(BombEventFetchFunc.create(this))
                .doOnNext(BombEventPromotionCallback.getInstance());
        rx.Observable zipObservable = observable.zipWith(pointSubject, PromotionPairFunction.getInstance());

        RxSubscriptionHolder.subscribeOnMainWithHandler(zipObservable,
                PromotionAction.create(this),
                BombEventErrorCallback.create(this));
    }

    /**
     * Zip combiner that keeps the promotion and drops the point value.
     */
    static TransactionsPromotion passPromotion(TransactionsPromotion promotion, Integer ignore) {
        return promotion;
    }

    /**
     * Identity function for switchMap, because each item is already the observable to switch to.
     */
    static Observable unwrap(Observable observable) {
        return observable;
    }

    void showPromotion(ContainerPromotion containerPromotion) {
        showPromotionNote(containerPromotion.getPromotion());
    }

    /**
     * The game listener is attached only once the container promotion has loaded.
     */
    private void showPromotionNote(Promotion promotion) {
        game.setListener(new GameButtonCallbacks(this));
        ((BottomDescription) getView().findViewById(R.id.bottom_description)).setNote(promotion.getNote());
    }

    final Observable fetchPromotionDetail() {
        return ApiRequests.getPromotionTransactions(getEventItem().getId());
    }

    /**
     * Observed on the main thread because its callbacks touch views.
     */
    final Observable fetchPromotionDetailOnMain() {
        return ApiRequests.getContainerPromotion(getEventItem().getId()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.slh_fragment_bomb_event;
    }

    /**
     * true starts the game; false schedules its cancel.
     */
    void onBusyChanged(Boolean isBusy) {
        if (isBusy) {
            game.start();
        } else {
            game.scheduleCancel();
        }
    }

    /**
     * Any plain dialog result resets the game for another round.
     */
    @Override
    public void onDialogResult(android.support.v4.app.DialogFragment dialogFragment, int requestCode) {
        dialogFragment.dismiss();
        game.scheduleReset();
    }

    /**
     * The init-error dialog only closes the screen. Any other dialog finishes with status 1 when
     * resultCode 1 comes from request 0, and always resets the game.
     */
    @Override
    public void onDialogResultWithCode(android.support.v4.app.DialogFragment dialogFragment, int requestCode, int resultCode) {
        if(dialogFragment.getTag().equals("DIALOG_INIT_ERROR")) {
            dialogFragment.dismiss();
            getActivity().finish();
        } else {
            if (resultCode == 1) {
                if (requestCode == 0) {
                    getActivity().finish();
                    MainApp.postStatus(Integer.valueOf(1));
                }
            }
            dialogFragment.dismiss();
            game.scheduleReset();
            ready = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeExchanges();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // game must be set before the request below, because showPromotionNote uses it when the
        // response arrives.
        game = (BombMiniGame) ((GameView) getView().findViewById(R.id.gameView)).createAdapter(BombMiniGame.class);
        RxSubscriptionHolder.subscribeOnMainWithHandler(ApiRequests.withErrorRecovery(BombEventObservableFunc.create(this)),
                BombEventContainerCallback.create(this),
                BombEventErrorAction.create(this));
    }

    /**
     * Tagged DIALOG_INIT_ERROR, so onDialogResultWithCode closes the screen instead of resetting
     * the game.
     */
    void showInitError(Throwable throwable) {
        AppUtils.showErrorDialogWithButton(this, throwable, "DIALOG_INIT_ERROR", getString(R.string.btn_close));
    }

    /**
     * The event item's id selects the promotion requested by both fetch methods.
     */
    public static BombEventFragment newInstance(EventItem eventItem) {
        BombEventFragment bombEventFragment = new BombEventFragment();
        bombEventFragment.setEventItem(eventItem);
        return bombEventFragment;
    }
}
