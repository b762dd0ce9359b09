/*
 * Dialog that loads a promotion by id, shows its image and button text, and submits a promotion
 * transaction when OK is pressed. onViewCreated requests the container promotion: success binds
 * the buttons and image, and failure shows an error and dismisses the dialog. OK disables itself
 * and requests the transaction. The transaction result updates the app's user info and shows a
 * result dialog. OK becomes clickable again when a result dialog reports back through
 * onDialogResultWithCode. Both requests go through ApiRequests.withErrorRecovery with success and
 * error actions from this package.
 */
package com.tortara.slhclient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.ContainerPromotion;
import com.tortara.slhclient.model.PromotionEtc;
import com.tortara.slhclient.model.TransactionsPromotion;
import com.tortara.slhclient.model.item.Promotion;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PromotionDialogFragment extends ImageDialogFragment implements DialogResultListener {
    private static final String TAG3 = LogUtils.tagOf(PromotionDialogFragment.class);

    String type;
    long promotionId;

    Button okButton;
    Promotion promotion;

    /**
     * Only TYPE and ID go into the arguments. The IMAGE_URL that ImageDialogFragment reads is
     * absent, so imageUrl starts null and is later set from the loaded promotion.
     */
    public static PromotionDialogFragment newInstance(Context context, String type, long promotionId) {
        PromotionDialogFragment fragment = new PromotionDialogFragment();

        Bundle args = new Bundle();
        args.putString("TYPE", type);
        args.putLong("ID", promotionId);
        fragment.setArguments(args);

        return fragment;
    }

    void onPositiveClick(View v) {
        this.dismiss();
    }

    void onNegativeClick(View v) {
        // This blocks repeated taps while the transaction request runs; onDialogResultWithCode
        // makes the button clickable again.
        okButton.setClickable(false);

        Observable req =
                ApiRequests.withErrorRecovery(TransactionRequestFunc.create(this));
        RxSubscriptionHolder.subscribeOnMainWithHandler(
                req, TransactionAction.create(this), TransactionErrorAction.create(this));
    }

    @Override
    public void onDialogResult(android.support.v4.app.DialogFragment dialog, int extra) {

    }

    @Override
    public void onDialogResultWithCode(android.support.v4.app.DialogFragment dialog, int resultCode, int extra) {
        // Every result dialog is dismissed and OK is re-enabled before the tag is checked. No tag
        // triggers any further work.
        dialog.dismiss();
        okButton.setClickable(true);

        switch (dialog.getTag()) {
            case "DIALOG_INIT_ERROR":
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        promotionId = getArguments().getLong("ID");
        type = getArguments().getString("TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slh_fragment_image_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The image load in the superclass finds no URL at this point, so the image waits for
        // bindPromotion.
        super.onViewCreated(view, savedInstanceState);

        // The button must be found before the container request completes, because bindPromotion
        // writes its text and listener.
        okButton = (Button) getView().findViewById(R.id.btn_ok);

        Observable req =
                ApiRequests.withErrorRecovery(ContainerRequestFunc.create(this));
        RxSubscriptionHolder.subscribeOnMainWithHandler(
                req, ContainerPromotionAction.create(this), ContainerErrorAction.create(this));
    }

    final Observable fetchTransaction() {
        // Results are observed on the main thread because the success and error actions update
        // views.
        return ApiRequests.getPromotionTransactions(promotionId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    final Observable fetchContainer() {
        return ApiRequests.getContainerPromotion(promotionId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void bindPromotion() {

        // The etc field holds JSON, which Gson parses into PromotionEtc to get the OK button text.
        // A malformed string makes fromJson throw.
        PromotionEtc promotionEtc = AppUtils.getGson().fromJson(promotion.getEtc(), PromotionEtc.class);
        okButton.setText(promotionEtc.getOkBtnText());
        // OK starts the transaction through onNegativeClick, and cancel dismisses the dialog
        // through onPositiveClick.
        okButton.setOnClickListener(OkClickListener.create(this));
        Button cancelButton = (Button) getView().findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(CancelClickListener.create(this));

        imageUrl = promotion.getImgUrl();
        // Now that imageUrl is set, this call starts the image load; the buttons become visible
        // when the image is ready.
        setupBackKey();
    }

    void onInitError(Throwable error) {
        AppUtils.showErrorDialogWithButton(
                this, error, "DIALOG_INIT_ERROR",
                getString(R.string.btn_close));

        dismiss();
    }

    void onTransactionError(Throwable error) {
        showError(error);
    }

    void onTransactionLoaded(TransactionsPromotion response) {
        showTransactionResult(response);
    }

    void onContainerLoaded(ContainerPromotion containerPromotion) {
        promotion = containerPromotion.getPromotion();

        bindPromotion();
    }

    private void showTransactionResult(TransactionsPromotion response) {
        MainApp.setUserInfo(response.getUserInfo());

        AppUtils.showDialogFragment(
                this, response.getDisplayInfo().getTitle(), response.getDisplayInfo().getDesc(),
                "dialog");
    }

    private void showError(Throwable error) {
        AppUtils.showErrorDialog(this, error, "");
    }
}
