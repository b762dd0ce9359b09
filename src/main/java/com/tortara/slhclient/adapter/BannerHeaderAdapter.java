/*
 * Abstract adapter base that puts a banner slider in the header row and three help links in the
 * footer, and leaves the content rows to subclasses. Banner data lives in an owned
 * BannerPagerAdapter, which the header's SliderViewPager uses as its adapter. setBanners refreshes
 * that adapter, and listeners added here receive its banner clicks. The slider's on/off state
 * passes through a BehaviorSubject, so showSlider or hideSlider may be called before the header
 * exists, and a slider bound later still gets the latest value.
 */
package com.tortara.slhclient.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortara.slhclient.R;
import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.DeepLinkRouter;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.widget.SliderViewPager;

import java.util.List;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public abstract class BannerHeaderAdapter extends HeaderFooterAdapter {

    private static final String TAG = LogUtils.tagOf(BannerHeaderAdapter.class);

    private final BannerPagerAdapter bannerAdapter;
    private final Fragment fragment;
    /**
     * Created without an initial value, so a slider bound before any showSlider or hideSlider call
     * receives no state until one of them is called.
     */
    private BehaviorSubject<Boolean> sliderEnabledSubject = BehaviorSubject.create();

    public BannerHeaderAdapter(Fragment fragment, boolean interactive) {
        super(true, true);
        this.fragment = fragment;
        bannerAdapter = new BannerPagerAdapter(fragment, interactive);
    }

    public void setBanners(List<ComplicatedBanner> banners) {
        bannerAdapter.setBanners(banners);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Both methods only push a value; the change reaches a slider only after bindSlider has
     * subscribed it.
     */
    public void showSlider() {
        sliderEnabledSubject.onNext(true);
    }

    public void hideSlider() {
        sliderEnabledSubject.onNext(false);
    }

    public void addBannerActionListener(BannerActionListener listener) {
        bannerAdapter.addListener(listener);
    }

    /**
     * Runs once for each created header view, so each new header adds another subscription to the
     * shared subject, registered through RxSubscriptionHolder under this class's TAG.
     */
    public void bindSlider(final SliderViewPager vp) {
        vp.setAdapter(bannerAdapter);
        RxSubscriptionHolder.subscribeOnMain(sliderEnabledSubject, new Action1<Boolean>() {
            @Override
            public void call(Boolean enabled) {
                applySliderState(vp, enabled);
            }
        }, TAG);
    }

    private static void applySliderState(SliderViewPager vp, Boolean enabled) {
        vp.setSliderOnOff(enabled);
    }

    private static void openCustomerCenter(Activity activity, View view) {
        DeepLinkRouter.openCustomerCenter2(activity);
    }

    private static void openSecurityCenter(Activity activity, View view) {
        DeepLinkRouter.openSecurityCenter(activity);
    }

    private static void openPreferences(Activity activity, View view) {
        DeepLinkRouter.openPreferences(activity);
    }

    /**
     * Width is the screen width minus 6 dp. Height is a third of the screen width plus the bar
     * heights, and the same bar height goes into the top padding, so the slider itself gets the
     * third. Example: a 1080 px screen with bars totalling 432 px gives height 360 + 432 = 792 px
     * and top padding 432 px.
     */
    public SparseViewHolder createHeaderView(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.slh_header_common, viewGroup, false);
        // Needs the fragment to be attached, since the activity supplies the bar and screen sizes.
        FragmentActivity activity = fragment.getActivity();
        // top padding leaves room for the app bar, sub app bar and tab layout
        int headerHeight =
            AppUtils.getActionBarSize(activity) +
            AppUtils.getDimensionPixelSize(activity, R.dimen.slh_sub_appbar_height) +
            AppUtils.getDimensionPixelSize(activity, R.dimen.slh_tab_layout_height);
        int screenWidth = AppUtils.getScreenWidth(activity);
        view.getLayoutParams().width = screenWidth -
            AppUtils.dpToPx(6.0F, viewGroup.getResources());
        view.getLayoutParams().height = screenWidth / 3 + headerHeight;
        view.setPadding(view.getPaddingLeft(), headerHeight, view.getPaddingRight(), view.getPaddingBottom());
        bindSlider((SliderViewPager)view.findViewById(R.id.vp_banner));
        return new SparseViewHolder(view);
    }

    public SparseViewHolder createFooterView(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.slh_footer_common, viewGroup, false);
        // Captured once when the footer is inflated; all three click handlers open their screen
        // from this activity.
        final FragmentActivity activity = fragment.getActivity();
        view.findViewById(R.id.tv_customer_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCustomerCenter(activity, view);
            }
        });
        view.findViewById(R.id.tv_security_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSecurityCenter(activity, view);
            }
        });
        view.findViewById(R.id.tv_preference).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPreferences(activity, view);
            }
        });
        return new SparseViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createHeader(ViewGroup viewGroup, int position) {
        return createHeaderView(viewGroup, position);
    }

    @Override
    public RecyclerView.ViewHolder createFooter(ViewGroup viewGroup, int position) {
        return createFooterView(viewGroup, position);
    }
}
