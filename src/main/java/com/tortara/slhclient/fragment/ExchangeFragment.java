/*
 * Shows one exchange item passed in the fragment arguments and lets the user redeem it. Once the
 * view exists it is filled from the Exchange: a main background image, text fields, one of two
 * banner groups with a title image, and a note. Tapping the exchange button sends the request.
 * Success shows a result dialog and stores the returned user info; failure shows a dialog chosen
 * by error type. Dialogs target this fragment with a request code, and the result callbacks
 * dismiss them, finishing the activity for one code and result pair.
 */
package com.tortara.slhclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.api.ApiRequests;
import com.tortara.slhclient.model.ApiFailException;
import com.tortara.slhclient.model.ResultExchange;
import com.tortara.slhclient.model.item.Exchange;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.util.ViewClickUtils;
import com.tortara.slhclient.widget.BottomDescription;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class ExchangeFragment extends Fragment implements DialogResultListener {

    static final String TAG = LogUtils.tagOf(ExchangeFragment.class);
    /**
     * Splits a name that ends in an underscore, digits and .png into the part before and that
     * suffix, so a word can be inserted between them.
     */
    private static final Pattern IMAGE_NAME_PATTERN = Pattern.compile("(^.*)(_\\d+\\.png)$");

    /**
     * Set in onCreateView from the arguments and read by bindViews, the click handler and
     * MainImageTarget, so it must be set before the view is bound.
     */
    Exchange exchange;
    /**
     * Holds the action returned by ViewClickUtils.bindClick in bindViews and is called on each
     * coded dialog result; it is null until the view has been bound.
     */
    private Action0 exchangeSubscription;

    // ========================================================================================== //
    //  Custom Functions
    // ========================================================================================== //

    private static String getTitleImageUrl(Exchange exchange) {
        // Example: a main image URL ending in "coin_3.png" becomes "coin_title_3.png"; a URL that
        // does not match the pattern comes back unchanged.
        Matcher matcher = IMAGE_NAME_PATTERN.matcher(exchange.getMoneyMainImgUrl());
        return matcher.replaceAll("$1_title$2");
    }

    static CharSequence getPointText(Exchange exchange) {
        return AppUtils.formatNumber(exchange.getPoint());
    }

    // ========================================================================================== //
    //  Private Functions
    // ========================================================================================== //

    private void bindViews() {
        // The main image goes to a custom target, which sets it as a layout background instead of
        // an ImageView source.
        Glide.with(this)
                .load(AppUtils.buildUrl(exchange.getMoneyMainImgUrl()))
                .into(new MainImageTarget(ExchangeFragment.this));

        // getView() is non-null here because bindViews runs from onViewCreated.
        View view = getView();

        bindText(view, R.id.tv_money_type_text, exchange, e -> e.getMoneyTypeText());
        bindText(view, R.id.tv_money, exchange, e -> buildMoneyLabel(e));
        bindText(view, R.id.tv_point, exchange, e -> getPointText(e));
        bindMoneyBanner();

        exchangeSubscription = ViewClickUtils.bindClick(view.findViewById(R.id.btn_exchange), v -> onExchangeClick(v));
        ((BottomDescription)view.findViewById(R.id.bottom_description)).setNote(exchange.getNote());
    }

    private void onExchangeClick(View v) {
        // Each tap sends a new request with the id of the item shown.
        requestExchange(exchange.getId());
    }

    private static Observable fetchExchange(long exchangeId) {
        return ApiRequests.getExchangeResult(exchangeId);
    }

    private void requestExchange(long id) {
        LogUtils.logDebug(TAG, "[exchange] exchange id: " + id);

        // The success value arrives untyped and is cast to ResultExchange; any error that comes
        // out of the recovery wrapper goes to showExchangeFailure.
        RxSubscriptionHolder.subscribeOnMainWithHandler(
                ApiRequests.withErrorRecovery(() -> fetchExchange(id)),
                data -> { showExchangeSuccess((ResultExchange) data); },
                error -> { showExchangeFailure(error); });
    }

    private void showExchangeSuccess(ResultExchange resultExchange) {
        String btnOk = getString(R.string.btn_ok);
        LogUtils.logDebug(TAG, "successToExchange ");
        // Uses request code 0, the code onDialogResultWithCode checks before it finishes the
        // activity.
        showDialog(resultExchange.getDisplayInfo().getDesc(), resultExchange.getDisplayInfo().getSubDesc(), btnOk, null, 0);
        // Global user info is replaced after the dialog is shown, with the values the server
        // returned for this exchange.
        MainApp.setUserInfo(resultExchange.getUserInfo());
    }

    private void showDialog(String title, String message, String positiveBtn, String negativeBtn, int code) {
        TextDialogFragment dlgFragment = TextDialogFragment.newInstance(getActivity(), "", title, message);
        // A null negative label becomes "", so setButtonTexts never receives null.
        dlgFragment.setButtonTexts(positiveBtn, negativeBtn == null ? "" : negativeBtn);
        dlgFragment.setTargetFragment(this, code);
        // show needs getActivity() to be non-null, so the fragment must still be attached when the
        // response arrives.
        dlgFragment.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    private void showExchangeFailure(Throwable error) {
        String btnOk = getString(R.string.btn_ok);
        String btnChargeAccumulation = getString(R.string.btn_accumulation);
        String btnClose = getString(R.string.btn_close);

        LogUtils.logDebug(TAG, "failToExchange ");

        if (error instanceof ApiFailException) {
            LogUtils.logDebug(TAG, "failToExchange api fail");
            ApiFailException apiFailException = (ApiFailException) error;
            String strErrorMessage = apiFailException.error.getDisplay_text();
            // A not-enough-points error gets a two-button dialog with request code 1; any other
            // API failure gets a single OK dialog with code 0.
            if (apiFailException.error.getError_code() == com.tortara.slhclient.model.Error.EXCHANGE_NOT_ENOUGH_POINT) {
                showDialog(strErrorMessage, "", btnChargeAccumulation, btnClose, 1);
            } else {
                showDialog(strErrorMessage, "", btnOk, null, 0);
            }

        } else {
            LogUtils.logDebug(TAG, "failToExchange server fail");
            // Any other Throwable goes to the shared error dialog with the fixed title "error".
            AppUtils.showErrorDialogWithButton(this, error, "error", getString(R.string.btn_ok));
        }
    }

    private String buildMoneyLabel(Exchange exchange) {
        // Bet-type items get a fixed prefix before the money text; others show the money text as
        // is.
        String bet = exchange.isBetType() ? "최대 " : "";
        return bet + exchange.getMoneyText();
    }

    private void bindText(View view, int id, Exchange exchange, Func1<Exchange, CharSequence> convert) {
        TextView textView = (TextView) view.findViewById(id);
        // A null converter leaves the TextView's current text untouched.
        if (convert != null) {
            CharSequence text = convert.call(exchange);
            textView.setText(text);
        }
    }

    private void bindMoneyBanner() {
        View view = getView();

        // This money type gets no banner: both banner groups keep their layout visibility and no
        // title image is loaded.
        if (exchange.getMoneyType().equals("pmang_cash")) {
            return;
        }

        // Non-bet items fill the normal group (banner1, expiry1, title1) and bet items fill the ex
        // group (banner2_down, expiry2, title2); both load the title variant of the main image
        // URL.
        if (!exchange.isBetType()) {
            view.findViewById(R.id.ll_money_text_group_normal).setVisibility(View.VISIBLE);
            bindText(view, R.id.tv_money_banner1, exchange, e -> e.getMoneyText());
            bindText(view, R.id.tv_expiry1, exchange, e -> e.getAvailablePeriodText());

            Glide
                    .with(this)
                    .load(AppUtils.buildUrl(getTitleImageUrl(exchange)))
                    .into(((ImageView) getView().findViewById(R.id.iv_title1)));
        } else {
            view.findViewById(R.id.ll_money_text_group_ex).setVisibility(View.VISIBLE);
            bindText(view, R.id.tv_money_banner2_down, exchange, e -> e.getMoneyText());
            bindText(view, R.id.tv_expiry2, exchange, e -> e.getAvailablePeriodText());

            Glide
                    .with(this)
                    .load(AppUtils.buildUrl(getTitleImageUrl(exchange)))
                    .into(((ImageView) getView().findViewById(R.id.iv_title2)));
        }
    }

    // ========================================================================================== //
    //  Override Callbacks
    // ========================================================================================== //

    @Override
    public void onDialogResult(DialogFragment dialogFragment, int resultCode) {
        // Results without a request code only close the dialog.
        dialogFragment.dismiss();
    }

    @Override
    public void onDialogResultWithCode(DialogFragment dialogFragment, int requestCode, int resultCode) {
        // Runs on every coded result, before the codes are inspected.
        exchangeSubscription.call();

        // Only resultCode 1 for request code 0, the code of the success dialog and the general API
        // failure dialog, finishes the activity and posts status 1; the not-enough-points dialog
        // (request code 1) is only dismissed.
        if(resultCode==1) {
            if(requestCode==0) {
                getActivity().finish();
                MainApp.postStatus(1);
            }
        }
        dialogFragment.dismiss();
    }

    // ========================================================================================== //
    //  Override Fragment
    // ========================================================================================== //

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs before onViewCreated, so exchange is set before bindViews reads it;
        // the arguments must hold an Exchange under "item".
        exchange = (Exchange) getArguments().getSerializable("item");

        return inflater.inflate(R.layout.slh_fragment_exchange, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
    }
}
