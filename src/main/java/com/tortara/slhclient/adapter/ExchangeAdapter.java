/*
 * Lists exchange offers as content rows between the banner-slider header and the help-link footer
 * from BannerHeaderAdapter. The constructor builds an interactive slider and registers one
 * listener, so a banner click runs that banner's own action on the fragment's activity. bindItem
 * fills one cell from the Exchange at that content index: icons, type label, quantity with a
 * sold-out overlay, end date and points. The label and point texts share one text color.
 * setExchanges replaces the data without notifying the view.
 */
package com.tortara.slhclient.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.R;
import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.model.item.Exchange;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends BannerHeaderAdapter {

    private List<Exchange> exchanges = new ArrayList<>();
    private static final String TAG = LogUtils.tagOf(ExchangeAdapter.class);

    public ExchangeAdapter(final Fragment fragment) {
        super(fragment, true);
        addBannerActionListener(new BannerActionListener() {

            @Override
            public void onBannerAction(View view, ComplicatedBanner banner) {
                performBannerAction(fragment, view, banner);
            }
        });
    }

    /**
     * Bet-type exchanges get " 최대" appended to the money-type text; others show the text
     * unchanged.
     */
    private String buildMoneyTypeLabel(Exchange exchange) {
        return exchange.getMoneyTypeText() + (
            exchange.isBetType() ?
                " 최대" :
                ""
            );
    }

    private void bindDate(SparseViewHolder holder, int viewId, long time) {
        TextView tv = (TextView)holder.findView(viewId);
        tv.setText(AppUtils.formatDate(time, "M월 d일까지"));
    }

    /**
     * Does nothing when the layout lacks the view or the URL is null; otherwise Glide loads the
     * URL built by AppUtils.buildUrl.
     */
    private void loadImage(SparseViewHolder holder, int id, String moneyIconImgUrl) {
        ImageView iv = (ImageView)holder.findView(id);
        if (iv != null) {
            if (moneyIconImgUrl != null) {
                Glide.with(holder.getItemView().getContext()).load(AppUtils.buildUrl(moneyIconImgUrl)).into(iv);
            }
        }
    }

    public void bindItem(SparseViewHolder holder, int position) {
        Exchange exchange = exchanges.get(position);
        // A null text color falls back to white. Color.parseColor throws IllegalArgumentException
        // on a string it cannot parse.
        String textColor = exchange.getTextColor() != null ? exchange.getTextColor() : "#FFFFFF";
        int textColorValue = Color.parseColor(textColor);
        loadImage(holder, R.id.iv_icon_money, exchange.getMoneyIconImgUrl());
        loadImage(holder, R.id.iv_icon_hot, exchange.getTopRightImgUrl());

        ((TextView) holder.findView(R.id.tv_money_type)).setText(buildMoneyTypeLabel(exchange));
        ((TextView) holder.findView(R.id.tv_money_type)).setTextColor(textColorValue);
        ((TextView) holder.findView(R.id.tv_money)).setText(exchange.getMoneyText());

        TextView tvAmount = (TextView)holder.findView(R.id.tv_amount);
        // Cells are recycled, so the sold-out overlay starts hidden. With no amount, the quantity
        // text is blanked.
        holder.findView(R.id.fl_sold_out).setVisibility(View.GONE);
        if (exchange.getAmount() == null) {
            tvAmount.setText("");
        } else {
            // Example: amount 12 shows "수량: 12장". The overlay appears only for a sold-out exchange
            // that also has an amount.
            tvAmount.setText("수량: " + Long.toString(exchange.getAmount()) + "장");
            if (exchange.isSoldOut()) {
                holder.findView(R.id.fl_sold_out).setVisibility(View.VISIBLE);
            }
        }
        bindDate(holder, R.id.tv_period, exchange.getEndDate());
        ((TextView) holder.findView(R.id.tv_point)).setText(AppUtils.formatNumber(exchange.getPoint()));
        ((TextView) holder.findView(R.id.tv_point)).setTextColor(textColorValue);
        ((TextView) holder.findView(R.id.tv_point_desc1)).setTextColor(textColorValue);
        ((TextView) holder.findView(R.id.tv_point_desc2)).setTextColor(textColorValue);
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument do not affect it; the
     * caller notifies the view.
     */
    public void setExchanges(List<Exchange> exchanges) {
        this.exchanges.clear();
        this.exchanges.addAll(exchanges);
    }

    public Exchange getExchange(int position) {
        return this.exchanges.get(position);
    }

    @Override
    public void bindContent(RecyclerView.ViewHolder holder, int position) {
        bindItem((SparseViewHolder) holder, position);
    }

    @Override
    public int getContentCount() {
        return exchanges.size();
    }

    @Override
    public RecyclerView.ViewHolder createContent(ViewGroup viewGroup, int position) {
        return createExchangeView(viewGroup, position);
    }

    public SparseViewHolder createExchangeView(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.slh_item_exchange, viewGroup, false);
        return new SparseViewHolder(view);
    }

    /**
     * Passes the fragment's current activity to the banner's own action, so the fragment must be
     * attached when the click arrives.
     */
    static void performBannerAction(Fragment fragment, View view, ComplicatedBanner banner) {
        banner.doBannerAction(fragment.getActivity());
    }
}
