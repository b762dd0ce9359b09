package com.tortara.slhclient.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortara.slhclient.R;
import com.tortara.slhclient.adapter.BannerHeaderAdapter;
import com.tortara.slhclient.adapter.SparseViewHolder;
import com.tortara.slhclient.model.item.ComplicatedBanner;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.widget.SliderViewPager;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.TnkSession;

/**
 * Adapter for the ad list: one header row (banner slider, point totals, help icon) followed by one
 * row for each entry in host.adItemList.
 */
class TnkAdAdapter extends BannerHeaderAdapter{

    final AccumulationFragment host ;

    public TnkAdAdapter( AccumulationFragment host, Fragment base){
        super( base , true) ;
        this.host = host;
        // Banner taps run against the base fragment's activity, looked up when the tap happens.
        addBannerActionListener(TnkBannerActionListener.of(base));
    }

    /**
     * The view argument is not used; the helpdesk URL is fetched from the host's activity on every
     * click.
     */
    void openHelpdesk(View view){
        String helpdeskUrl = TnkSession.getHelpdeskUrl(host.getActivity());
        AppUtils.openWebView(host.getActivity(), helpdeskUrl);
    }

    static void onBannerAction( Fragment base , View view, ComplicatedBanner banner )
    {
        banner.doBannerAction(base.getActivity()) ;
    }

    void onItemClick( View view ) {
        // position is offset by one for the header row
        host.onAdItemSelected(host.recyclerView2.getChildLayoutPosition(view)-1);
    }

    /**
     * position indexes host.adItemList directly, so it must lie in 0..size-1; getContentCount
     * keeps the content range within that size.
     */
    public void bindAdItem(SparseViewHolder holder, int position) {
        AdItem adItem = host.adItemList.get(position);
        ((TextView)holder.findView(R.id.ad_title)).setText(adItem.getTitle());
        ((TextView)holder.findView(R.id.ad_desc)).setText(adItem.getSubtitle());
        int adTypeRes;
        // Web-content ads always get icon 4, whatever their action type. Action types 0 to 3 map
        // to icons 0 to 3, and any other type gets 0, which clears the background.
        if (adItem.isWebContents()) {
            adTypeRes = AccumulationFragment.adTypeIcons[4];
        } else {
            switch (adItem.getActionType()) {
                case 0:
                    adTypeRes = AccumulationFragment.adTypeIcons[0];
                    break;
                case 1:
                    adTypeRes = AccumulationFragment.adTypeIcons[1];
                    break;
                case 2:
                    adTypeRes = AccumulationFragment.adTypeIcons[2];
                    break;
                case 3:
                    adTypeRes = AccumulationFragment.adTypeIcons[3];
                    break;
                default:
                    adTypeRes = 0;
                    break;
            }
        }

        holder.findView(R.id.ad_type).setBackgroundResource(adTypeRes);
        // The amount is shown bold, followed by the plain unit and a trailing non-breaking space.
        String amount = AppUtils.formatNumber(adItem.getPointAmount());
        String unit = adItem.getPointUnit();
        ((TextView)holder.findView(R.id.ad_tag)).setText(Html.fromHtml("<b>" + amount + "</b>"
                + unit + "&nbsp;"));

        // Rows are recycled, so both branches must set the mark's visibility. Otherwise a reused
        // row would keep a stale mark. Joined and installed shows the point_call mark, joined but
        // not installed shows install_ok.
        if ( adItem.hasJoinedForInstall( host.context)) {
            if(adItem.isInstalled(host.context)){
                holder.findView(R.id.ad_mark).setBackgroundResource(R.drawable.slh_point_call);
            }else{
                holder.findView(R.id.ad_mark).setBackgroundResource(R.drawable.slh_install_ok);
            }
            holder.findView(R.id.ad_mark).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.ad_mark).setVisibility(View.GONE);
        }

        IconLoadTask.startLoad(host.context, adItem, ((ImageView)holder.findView(R.id.ad_icon)), host.cachedBitmap);

    }

    @Override
    public SparseViewHolder createHeaderView(ViewGroup viewGroup,int i) {

        View sectionHeader = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slh_header_accumulation, viewGroup, false);

        int actionBarSize = AppUtils.getActionBarSize(host.getActivity());
        int searchHeight = AppUtils.getDimensionPixelSize(host.getActivity(), R.dimen.slh_sub_appbar_height);
        int tabHeight = AppUtils.getDimensionPixelSize(host.getActivity(), R.dimen.slh_tab_layout_height);
        // The header sits under the action bar, search bar and tab strip, so their combined height
        // becomes its top padding.
        int topMargin = actionBarSize + searchHeight + tabHeight;

        int displayWidth = AppUtils.getScreenWidth(host.getActivity());
        int margin = AppUtils.dpToPx(6f, viewGroup.getResources());
        sectionHeader.getLayoutParams().width = displayWidth - margin;
        // Height is a third of the screen width, plus topMargin, plus 35dp. For example, width
        // 1080px, topMargin 300px and density 3 give 360 + 300 + 105 = 765px.
        sectionHeader.getLayoutParams().height = (displayWidth/3) + topMargin;
        sectionHeader.getLayoutParams().height += AppUtils.dpToPx(35f, viewGroup.getResources());
        sectionHeader.setPadding(sectionHeader.getPaddingLeft(),topMargin,sectionHeader.getPaddingRight(),sectionHeader.getPaddingBottom());

        bindSlider((SliderViewPager)sectionHeader.findViewById(R.id.vp_banner)) ;

        // These views are handed to the host, which updates them. Creating a new header replaces
        // them.
        host.totalPointView = (TextView) sectionHeader.findViewById(R.id.point_total);
        host.unitView = (TextView) sectionHeader.findViewById(R.id.point_unit);

        sectionHeader.findViewById(R.id.iv_tnk_help).setOnClickListener(HelpdeskClickListener.of(this));
        return new SparseViewHolder(sectionHeader);
    }

    @Override
    public void bindContentHolder(RecyclerView.ViewHolder holder, int i) {
        bindAdItem((SparseViewHolder)holder,i);
    }

    @Override
    public int getContentCount() {
        // A null list counts as empty, so the adapter shows only the header.
        return host.adItemList != null ? host.adItemList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder createContentHolder(ViewGroup parent, int i) {
        return createListItemHolder( parent,  i);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(ViewGroup viewGroup,int i) {
        return createHeaderView(viewGroup,i) ;
    }

    public SparseViewHolder createListItemHolder(ViewGroup viewGroup, int i) {
        View contentsView = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.tnk_list_item,
                viewGroup, false);
        contentsView.setOnClickListener(AdItemClickListener.of(this));
        return new SparseViewHolder(contentsView);
    }
}
