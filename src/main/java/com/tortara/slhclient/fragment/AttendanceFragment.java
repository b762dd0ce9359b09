package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.tortara.slhclient.Activity.SimpleEventActivity;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.minigame.RouletteMiniGame;
import com.tortara.slhclient.minigame.engine.GameView;
import com.tortara.slhclient.model.ContainerPromotion;
import com.tortara.slhclient.model.PromotionEtc;
import com.tortara.slhclient.model.TransactionsPromotion;
import com.tortara.slhclient.model.item.EventItem;
import com.tortara.slhclient.model.item.Promotion;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.widget.BottomDescription;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Attendance event screen. A daily apply spins the roulette, the calendar grid shows the applied
 * days, and bonus buttons unlock at 7, 14, 21 and 28 applied days.
 */
public class AttendanceFragment extends BaseEventFragment implements DialogResultListener {
    static final String TAG = LogUtils.tagOf(AttendanceFragment.class);

    RouletteMiniGame gameController;

    GridView calendarGrid;
    Promotion promotion = null;
    TransactionsPromotion transactions;
    /**
     * True starts the game and false reloads the initial state. A PublishSubject does not replay,
     * so values sent before subscribeGameState runs are lost.
     */
    PublishSubject<Boolean> stateSubject = PublishSubject.create();
    boolean inGame = false;
    /**
     * Set back to true only after the DIALOG_ALREADY_USED dialog closes.
     */
    boolean canApply = true;
    RxSubscriptionHolder subscriptions = new RxSubscriptionHolder(this);

    public static AttendanceFragment newInstance(EventItem eventItem) {
        AttendanceFragment fragment = new AttendanceFragment();
        fragment.setEventItem(eventItem);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.slh_fragment_attendance;
    }

    @Override
    public void onDialogResult(android.support.v4.app.DialogFragment dlgInterface, int which) {
    }

    @Override
    public void onDialogResultWithCode(android.support.v4.app.DialogFragment dlg, int which, int code) {
        dlg.dismiss();
        // Any other tag, such as DIALOG_ETC, gets no handling beyond the call above.
        if (dlg.getTag().equals("DIALOG_APPLY") || dlg.getTag().equals("DIALOG_BONUS")) {
            refreshViews();
        } else if (dlg.getTag().equals("DIALOG_INIT_ERROR")) {
            getActivity().finish();
        } else if (dlg.getTag().equals("DIALOG_ALREADY_USED")) {
            canApply = true;
        }
    }

    private Observable fetchBonusStatus(long itemId) {
        return ApiRequests.getTransactionsPromotion(promotion.getId(), itemId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Shows the bonus button for the given day count as locked, already taken or claimable.
    private void updateBonusButton(final ImageView imageView, final long requiredDays) {
        // The day count is used as text both for the drawable suffix and as the bonusTaken key.
        // For example, 7 gives "slh_event_roulette_bt_no7" and key "7".
        final String tag = Long.toString(requiredDays);
        imageView.setImageResource(
                getDrawableId("slh_event_roulette_bt_no" + tag));
        // The listener is cleared first so that a reused button keeps a listener only while it is
        // in the claimable state.
        imageView.setOnClickListener(null);
        // For example, with an applied count of 10, the 7-day button unlocks and the 14-day button
        // stays locked.
        if (promotion.getAppliedCount() >= requiredDays) {
            if (promotion.getBonusTaken().containsKey(tag)) {
                imageView.setImageResource(
                        getDrawableId("slh_event_roulette_bt_end" + tag));
            } else {
                imageView.setImageResource(
                        getDrawableId("slh_event_roulette_bt_point" + tag));
                imageView.setOnClickListener(AttendanceDayClickListener.create(this, imageView, requiredDays, tag));
            }
        }
    }

    private int getDrawableId(String name) {
        // A name with no matching drawable yields 0, so each no, end and point name must exist for
        // all four day counts.
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }

    final void onBonusClick(final ImageView imageView, final long requiredDays, final String tag, final View v) {
        // This blocks a second claim while the request is pending. The button gets a listener
        // again only when the bonus buttons are redrawn.
        imageView.setClickable(false);
        LogUtils.logDebug(TAG, "imageView click listener : " + requiredDays);

        Observable observable = ApiRequests.withErrorRecovery(AttendanceRecordsFunc.create(this, requiredDays));
        RxSubscriptionHolder.subscribeOnMain(
                observable,
                AttendanceTransactionCallback.create(this, tag), TAG);
    }

    private void setPromotion(ContainerPromotion containerPromotion) {
        promotion = containerPromotion.getPromotion();
        refreshViews();
    }

    private void onApplied(TransactionsPromotion response) {
        // Kept for the spin listener. onApplyError sets it to null.
        transactions = response;
        promotion.setApplicable(false);
        // The count is raised locally so the bonus buttons reflect today's apply without fetching
        // the promotion again.
        promotion.setAppliedCount(promotion.getAppliedCount() + 1);
        MainApp.setUserInfo(response.getUserInfo());
        rotateRoulette(response);
    }

    private void reportError(Throwable e) {
        onApplyError(e);
    }

    private void onGameStateChanged(Boolean aBoolean) {
        if (aBoolean) startGame();
        else loadInitialState();
    }

    private void onBonusTaken(String tag, TransactionsPromotion response) {
        promotion.getBonusTaken().put(tag, true);
        MainApp.setUserInfo(response.getUserInfo());
        AppUtils.showDialogFragment(this, "", response.getDisplayInfo().getDesc(), "DIALOG_BONUS");
    }

    private void refreshPromotion(TransactionsPromotion transactionsPromotion) {
        onApplied(transactionsPromotion);
    }

    private void onApplyError(Throwable throwable) {
        transactions = null;
        AppUtils.showErrorDialogWithButton(this, throwable, "DIALOG_ETC", getString(R.string.btn_ok));
        // The wheel still spins, to the error angle, so a failed apply also ends the game.
        rotateRoulette(null);
    }

    private void setGameVisible(boolean inGame) {
        this.inGame = inGame;
        ((SimpleEventActivity) getActivity()).setBottomBarVisible(!inGame);
    }

    private void subscribeGameState() {
        // Repeated equal values are dropped, so sending the same state twice does not restart the
        // game or reload.
        subscriptions.subscribe(
                stateSubject.distinctUntilChanged(),
                AttendanceBooleanCallback.create(this)
        );
    }

    // Spins to the angle of the won point, or to the error angle when there is no result.
    private void rotateRoulette(TransactionsPromotion transactions) {
        try {
            PromotionEtc etc = AppUtils.getGson().fromJson(promotion.getEtc(), PromotionEtc.class);
            long defaultAngle = etc.getErrorAngle();
            // The win point is looked up as a text key. For example, a win point of 100 reads the
            // "100" entry.
            long angle = transactions != null ?
                    etc.getAngle().get(Long.toString(transactions.getWinPoint())) :
                    defaultAngle;
            gameController.spin(angle);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
    }

    private void unsubscribe() {
        subscriptions.unsubscribeAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends the subscription to stateSubject made in onCreate.
        unsubscribe();
    }

    /**
     * The promotion and the view must both be set before this runs.
     */
    private void refreshViews() {
        calendarGrid.invalidateViews();
        updateBonusButtons();
        BottomDescription markdown = (BottomDescription) getView().findViewById(R.id.bottom_description);
        markdown.setNote(promotion.getNote());
    }

    private void showInitError(Throwable throwable) {
        AppUtils.showErrorDialogWithButton(this, throwable, "DIALOG_INIT_ERROR", getString(R.string.btn_close));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed here, before any view exists, so no state value can be missed.
        subscribeGameState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The game and the calendar must exist before the fetch below, because its callbacks spin
        // the wheel and redraw the grid.
        initGameView();
        initCalendar();
        initKeyListener();

        Observable observable = ApiRequests
                .withErrorRecovery(AttendanceCountFunc.of(this));
        RxSubscriptionHolder.subscribeOnMainWithHandler(
                observable,
                AttendanceContainerPromotionCallback.create(this),
                AttendanceErrorCallback.create(this)
        );
    }

    private void initGameView() {
        gameController = (RouletteMiniGame) ((GameView) getView().findViewById(R.id.gameView)).createAdapter(RouletteMiniGame.class);
        gameController.setListener(new AttendanceSpinListener(this));
    }

    private void startGame() {
        // Hides the bottom bar while the game is shown.
        setGameVisible(true);
        gameController.update();
    }

    private void loadInitialState() {
        Observable observable = ApiRequests.withErrorRecovery(AttendanceStateFunc.create(this));
        RxSubscriptionHolder.subscribeOnMainWithHandler(
                observable,
                AttendancePromotionCallback.create(this),
                AttendanceErrorHandler.create(this)
        );
    }

    final Observable fetchCalendar() {
        return ApiRequests.getPromotionTransactions(getEventItem().getId())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void initCalendar() {
        calendarGrid = (GridView) getView().findViewById(R.id.grid_calendar);
        // Starts with an empty list and fills in once data arrives.
        calendarGrid.setAdapter(new CalendarAdapter(this, getActivity(), R.layout.slh_item_calendar, new ArrayList<>()));
    }

    private void initKeyListener() {
        // The root view must hold focus for the key listener to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new AttendanceKeyListener(this));
    }

    private void updateBonusButtons() {
        ImageView bonus7 = (ImageView) getView().findViewById(R.id.iv_bonus7);
        ImageView bonus14 = (ImageView) getView().findViewById(R.id.iv_bonus14);
        ImageView bonus21 = (ImageView) getView().findViewById(R.id.iv_bonus21);
        ImageView bonus28 = (ImageView) getView().findViewById(R.id.iv_bonus28);
        updateBonusButton(bonus7, 7);
        updateBonusButton(bonus14, 14);
        updateBonusButton(bonus21, 21);
        updateBonusButton(bonus28, 28);
    }

    final Observable fetchRewards() {
        return ApiRequests.getContainerPromotion(getEventItem().getId())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
