/*
 * Shows one ad item in a modal dialog: its reward, title, description, highlighted action text,
 * feature image and icon, with OK and Cancel buttons. The item travels in the arguments bundle,
 * and the list fragment is set as the target fragment, so both survive re-creation. onCreateView
 * reads them back, and OK calls into the target to request either a join or an install reward.
 */
package com.tortara.slhclient.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.R;
import com.tnkfactory.ad.AdItem;

public class AdDetailDialog extends DialogFragment {
	
	/**
	 * Filled from the arguments in onCreateView and null until then, so the click handlers depend
	 * on the view having been created.
	 */
	AdItem adItem = null;
	
	public AdDetailDialog() {
	}
	
	public static AdDetailDialog newInstance(Fragment mainFragment, AdItem adItem) {
		AdDetailDialog adDetailDialog = new AdDetailDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("AdItem", adItem);
		adDetailDialog.setArguments(bundle);
		adDetailDialog.setTargetFragment(mainFragment, 0);
		adDetailDialog.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
		return adDetailDialog;
	}
	
	void onOkClicked(View v) {
		Fragment fragment = getTargetFragment();
		if (fragment != null) {
			if (fragment instanceof AccumulationFragment) {
				AccumulationFragment adListFragment = (AccumulationFragment) fragment;
				// An already installed app is sent for the reward; otherwise the user joins the ad
				// first. The dialog stays open if the target is not an AccumulationFragment.
				if (adItem.isInstalled(getActivity())) {
					adListFragment.requestInstallReward(adItem);
				} else {
					adListFragment.requestAdJoin(adItem);
				}
				dismiss();
			}
		}
	}
	
	void onCancelClicked(View v) {
		dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.adItem = getArguments().getParcelable("AdItem");
		AccumulationFragment adListFragment = (AccumulationFragment) getTargetFragment();

		// Taps outside the dialog do not close it, so it closes through its buttons or the back
		// key.
		getDialog().setCanceledOnTouchOutside(false);
		
		String amount = AccumulationFragment.formatPointAmount(adItem.getPointAmount());
		String unit = adItem.getPointUnit();
		
		View view = inflater.inflate(R.layout.tnk_list_detail, container);
		
		int actionResId;
		if (adItem.isWebContents()) {
			actionResId = AccumulationFragment.actionIconRes[4];
		} else {
			try {
				// An action type outside the icon array throws, and the catch falls back to the
				// first icon.
				actionResId = AccumulationFragment.actionIconRes[adItem.getActionType()];
			} catch (Exception e) {
				e.printStackTrace();
				actionResId = AccumulationFragment.actionIconRes[0];
			}
		}
		
		view.findViewById(R.id.ad_type).setBackgroundResource(actionResId);
		((TextView) view.findViewById(R.id.ad_tag)).setText(Html.fromHtml("<b>" + amount + "</b>" + unit + "&nbsp;"));
		((TextView) view.findViewById(R.id.ad_title)).setText(adItem.getTitle());
		((TextView) view.findViewById(R.id.ad_desc)).setText(adItem.getSubtitle());
		// Keywords in the action text become red font tags, which Html.fromHtml then renders.
		String actionText = adListFragment.highlightMatches(adItem.getActionText(getActivity()));
		((TextView) view.findViewById(R.id.ad_action)).setText(Html.fromHtml(actionText));
		
		// Without a feature image, the banner view is hidden and the placeholder layout is shown.
		// INVISIBLE keeps both views in the layout.
		if (TextUtils.isEmpty(adItem.getFeatureImageUrl())) {
			view.findViewById(R.id.iv_ad_banner).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.la_ad_banner_null).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.iv_ad_banner).setVisibility(View.VISIBLE);
			view.findViewById(R.id.la_ad_banner_null).setVisibility(View.INVISIBLE);
			Glide.with(getActivity())
					.load(adItem.getFeatureImageUrl())
					.into((ImageView) view.findViewById(R.id.iv_ad_banner));
		}

		// Always null here, so the icon view starts with an empty placeholder until the load
		// finishes.
		Bitmap appIcon = null;
		
		IconLoadTask.startLoad(getActivity(), adItem, (ImageView) view.findViewById(R.id.ad_icon), appIcon);
		view.findViewById(R.id.ad_ok).setOnClickListener(OkClickListener2.create(this));
		view.findViewById(R.id.ad_cancel).setOnClickListener(CancelClickListener2.create(this));
		return view;
	}
}
