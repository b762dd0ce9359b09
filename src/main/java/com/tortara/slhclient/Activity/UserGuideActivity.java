/*
 * Shows a four-page guide in a ViewPager filled by UserGuidePagerAdapter from fixed image paths,
 * with a RadioGroup of page_0 to page_3 buttons as the indicator. Tapping an indicator moves the
 * pager through onPageIndigatorClick, GuidePageChangeListener receives the pager's page changes,
 * and indicatorIdOf lets other classes in the package map a page to its button. The back key does
 * nothing on this screen.
 */
package com.tortara.slhclient.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends FragmentActivity {
	private static final String LOG_TAG = LogUtils.tagOf(UserGuideActivity.class);

	/* Layout */
	List<String> pageUrls;
	RadioGroup indicatorGroup;
	ViewPager pager;

	/**
	 * Pages 0 to 2 map to their own buttons; any other value, negative or 3 and above, maps to
	 * page_3.
	 */
	private int indicatorIdForPage(int page) {
		int id;

		switch (page) {
		case 0:
			id = R.id.page_0;
			break;
		case 1:
			id = R.id.page_1;
			break;
		case 2:
			id = R.id.page_2;
			break;
		default:
			id = R.id.page_3;
			break;
		}

		return id;
	}

	/**
	 * Inverse of indicatorIdForPage: any id other than page_0 to page_2 gives index 3, so the last
	 * page is the fallback both ways.
	 */
	private int pageIndexForView(View view) {
		int index;

		switch (view.getId()) {
		case R.id.page_0:
			index = 0;
			break;
		case R.id.page_1:
			index = 1;
			break;
		case R.id.page_2:
			index = 2;
			break;
		default:
			index = 3;
			break;
		}

		return index;
	}

	static int indicatorIdOf(UserGuideActivity activity, int page) {
		return activity.indicatorIdForPage(page);
	}

	private void setStatusBarColor() {
		AppUtils.setStatusBarColor(this, getResources().getColor(R.color.slh_bg_dim_gray));
	}

	private void initViews() {
		indicatorGroup = (RadioGroup) findViewById(R.id.page_navigator);

		pager = (ViewPager) findViewById(R.id.vp_background);

		// pageUrls must already be filled, because the adapter receives the list here.
		UserGuidePagerAdapter adapter = new UserGuidePagerAdapter(this, this, pageUrls);
		pager.setAdapter(adapter);

		pager.addOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/* Features */

	@Override
	public void onBackPressed() {
	}

	/* Activity callbacks */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slh_activity_user_guide);
		
		// Filled before initViews; its four entries match the four indicator buttons.
		pageUrls = new ArrayList<String>();
		pageUrls.add("/slh/img/guide/slh_img_info_pic01_20150629180000.png");
		pageUrls.add("/slh/img/guide/slh_img_info_pic02_20150629180000.png");
		pageUrls.add("/slh/img/guide/slh_img_info_pic03_20150629180000.png");
		pageUrls.add("/slh/img/guide/slh_img_info_pic04_20150629180000.png");

		setStatusBarColor();

		initViews();
	}

	/**
	 * Moves the pager to the tapped indicator's page; an unknown view id goes to page 3.
	 */
	public void onPageIndigatorClick(View view) {
		pager.setCurrentItem(pageIndexForView(view));
	}

}
