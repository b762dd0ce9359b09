/*
 * Shows the core's promotion banners one at a time, each as either an image or a web page.
 * onCreate loads the list and reads an optional fixed index from the intent. It sets isSingleYN if
 * any banner is flagged single, wires up the views, then calls goNext. goNext asks getNextId for
 * an index and passes it to show, which finishes the activity once the index is out of range.
 * Image taps, link navigation on old platforms and the image-timeout dialog move on through
 * goNext, or finish when isSingleYN is set; finish reports the close through JSONManager with code
 * 1 or 2.
 */
package com.brareno.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.AppBanner;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.image.PPImageCallbackTimeOut;
import com.brareno.ui.widget.image.PPUrlImage;

import java.util.List;

public class PPPromotionBanner extends PPBaseActivity {
	
	/**
	 * Index of the banner on screen. It starts at -1 so getNextId's forward scan begins at 0, and
	 * it holds the out-of-range value once nothing is left.
	 */
	int mCurIdx = -1;
	/**
	 * Index from the "APPBANNER_IDX" extra. While it is not -1, getNextId shows only this banner
	 * and then ends the sequence.
	 */
	private int keyBannerIdx = -1;
	
	List<AppBanner> appBannerList;
	
	private WebView webView;
	ImageView imageView;
	
	ProgressBar loadingProgress;
	private Button btnClose;
	
	/**
	 * getNextId skips any banner for which this returns false.
	 */
	private boolean checkCanPopupBanner(AppBanner pp)
	{
		boolean canPopup = Utility.canPopupBanner(PPPromotionBanner.this, pp.getAppBannerId());
		
		return canPopup;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The activity quits before setting any layout when the core instance check fails.
		if(!Utility.checkValidInstance(false))
		{
			finish();
			return;
		}
		setContentView(R.layout.pp_promotion_banner);
		
		appBannerList = PPCore.getInstance().getPromotionBannerList();
		
		// An empty list ends at once; finish repeats this check, so no close callback is sent in
		// this case.
		if(appBannerList == null || appBannerList.size() == 0){
			finish();
			return;
		}
		
		Intent i = getIntent();
		if(i != null)
		{
			int regularShowIdx = i.getIntExtra("APPBANNER_IDX", -1);
			// An index outside the list is ignored and keyBannerIdx stays -1. For example, an
			// extra of 5 with 3 banners falls back to the normal sequence.
			if(regularShowIdx >= 0 && regularShowIdx < appBannerList.size())
			{
				keyBannerIdx = regularShowIdx;
			}
		}
		
		Utility.initPromotionBannerUserSet(this);
		
		// This must run before init and goNext, because show and every click handler read
		// isSingleYN.
		ckEmergencyBanner(appBannerList);
		
        init();
        
        goNext();
	}
	
	/**
	 * True if at least one banner in the list has singleYn Y. In that case the hide check box is
	 * never shown, and each click or skip finishes the activity instead of advancing.
	 */
	boolean isSingleYN;
	
	private void ckEmergencyBanner(List<AppBanner> appBannerList)
	{
		for (AppBanner appBanner : appBannerList)
		{
			if(appBanner.getSingleYn() == YN.Y)
			{
				isSingleYN = true;
				break;
			}
		}
	}
	
	CheckBox checkBox;
	private TextView tvToday;
	
	@SuppressLint("NewApi")
	private void init()
	{
		
		webView = (WebView)findViewById(R.id.pp_webview);
		imageView = (ImageView)findViewById(R.id.pp_imageview);
		loadingProgress = (ProgressBar)findViewById(R.id.progress_bar5);
		btnClose  = (Button)findViewById(R.id.btn_close);
		checkBox = (CheckBox)findViewById(R.id.pp_banner_check);
		tvToday = (TextView)findViewById(R.id.pp_banner_check_today);
		
		// Only on API levels above 16, adds 10dp to the check box's existing right margin.
		if(Build.VERSION.SDK_INT > 16)
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
			layoutParams.rightMargin = layoutParams.rightMargin + Utility.convertDpToPx(10, getResources());
			checkBox.setLayoutParams(layoutParams);
		}
		
		webView.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.INVISIBLE);
		loadingProgress.setVisibility(View.INVISIBLE);
			
		imageView.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// goNext sets mCurIdx before show makes the image visible, so a tap always refers
				// to the banner displayed.
				AppBanner ab = appBannerList.get(mCurIdx);
				ckInnerAndOpenUrl(ab.getLinkUrl());
				if(isSingleYN) finish();
				else goNext();
			}
		});
		
		//=============================
		//WebView Init
		//=============================
		
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        
        webSettings.setSupportZoom(false);
        
        webView.setWebViewClient(new WebViewClient() {

        	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @SuppressWarnings("deprecation")
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Only http and https links (prefix matched ignoring case) are taken over here.
        		// Any other scheme returns false and is left to the WebView.
        		if (!Utility.isEmptyString(url) && 
        			(url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8))) 
        		{
        			// On Honeycomb and later, the link loads inside the same WebView and the
        			// banner stays. Only older platforms open it through ckInnerAndOpenUrl and
        			// move on.
        			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        				view.loadUrl(url);
        				return true;
        			}
        			
        			ckInnerAndOpenUrl(url);
        			if(isSingleYN) finish();
        			else goNext();
        			return true;
        		} else {
        			return false;
        		}
        	}
		});
        
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	PPLog.d("Close btn click()");
            	// A ticked box records the current banner through setPromotionBannerUserSet before
            	// closing. The whole activity closes, not just this banner.
            	if(checkBox.isChecked()) Utility.setPromotionBannerUserSet(appBannerList, mCurIdx);				
				finish();
            }
        });
	}
	
	
	
	String currImgUrl;
	/**
	 * For an out-of-range index, returns false without touching any view. Otherwise it resets the
	 * views to the loading state, sets up the hide box, starts the image or HTML load and returns
	 * true.
	 */
	final boolean show(int idx)
	{
		if(idx < 0 || idx >= appBannerList.size())
		{
			return false;
		}
		
		final AppBanner ab = appBannerList.get(idx);
		
		/*
		 * 1.logo and loading
		 */
		webView.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.INVISIBLE);
		imageView.setImageResource(R.drawable.pp_bg_loading);
		loadingProgress.setVisibility(View.VISIBLE);
		
		/*
		 * 2. initialize
		 */
		if(isSingleYN || ab.getHideDays() == 0)
		{
			// The box is hidden in single mode or when hideDays is 0. Otherwise it is unchecked
			// again for each banner, and the label uses the "today" text for 1 and the count for
			// larger values, such as 3.
			checkBox.setVisibility(View.INVISIBLE);
			tvToday.setVisibility(View.INVISIBLE);
		}
		else
		{			
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(false);
			tvToday.setVisibility(View.VISIBLE);
			
			long hideDays = ab.getHideDays();
			if(hideDays == 1)
			{
				tvToday.setText(getString(R.string.pp_banner_hide_today));
			}
			else
			{
				tvToday.setText(getString(R.string.pp_banner_hide_n_day, hideDays));					
			}				
		}
		
		// Only the code "IMG" loads an image through PPUrlImage; every other code is treated as an
		// HTML page from getHtmlUrl.
		if(ab.getAppBannerCd().equals("IMG"))
		{ //load & show url image
			imageView.setVisibility(View.VISIBLE);
			PPUrlImage imgLoader = new PPUrlImage(Utility.getBitmapDrawable(R.drawable.pp_bg_loading, getResources()), Utility.getBitmapDrawable(R.drawable.pp_bg_loading, getResources()), ab.getImgUrl());
			// Keeps the URL of the request in flight so that onTimeOut can tell the current
			// banner's timeout from a stale one.
			currImgUrl = ab.getImgUrl();
			imgLoader.getPromotionBannerImg(new PPImageCallbackTimeOut() {
				@Override
				public void onImageLoaded(BitmapDrawable drawable) {
					PPLog.d("onImageLoaded....");
					loadingProgress.setVisibility(View.INVISIBLE);
					imageView.setImageDrawable(drawable);
				}

				@Override
				protected void onTimeOut(String url) {
					PPLog.d("getImage Timeout : " + url);

					// Only a timeout of the current image shows the dialog. Confirm closes the
					// activity; cancel hides the image and advances or finishes.
					if(currImgUrl != null && currImgUrl.equals(url))
					{
						PPLog.d("current Image URL Request Timeout!!!");
						try {
							AlertDialog.Builder b = new AlertDialog.Builder(PPPromotionBanner.this);
							b.setMessage(R.string.pp_err_banner_get_image).setPositiveButton(R.string.pp_confirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									finish();
								}
							}).setNegativeButton(R.string.pp_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									imageView.setVisibility(View.INVISIBLE);

									if(isSingleYN) finish();
									else goNext();
								}
							}).show();
						} catch (Exception e)
						{
							PPLog.e("Banner Exception : " + e.toString());
						}
					} else
					{
						PPLog.w("previous banner image request timeout..., ignore");
					}
				}
			});
		} else
		{
			// Clearing the URL makes any pending image timeout count as stale.
			currImgUrl = null;
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(ab.getHtmlUrl());	
		}
		
		return true;
	}
	
	/**
	 * With no key index, it scans from mCurIdx+1 and returns the first banner that
	 * checkCanPopupBanner allows, otherwise the sentinel. With a key index, it returns that index
	 * once, then the sentinel. Example: 3 banners with banner 1 not allowed and mCurIdx 0 returns
	 * 2; the next call from 2 returns 10000.
	 */
	private int getNextId() 
	{
		// 10000 means no banner left to show
		int retIdx = 10000;
		
		if(keyBannerIdx == -1)
		{
			for(int i=mCurIdx+1; i<appBannerList.size(); i++)
			{
				AppBanner pp = appBannerList.get(i);
				if(!checkCanPopupBanner(pp)) continue;
				return i;
			}
		}else
		{
			if(mCurIdx == keyBannerIdx)
			{
				retIdx = 10000;				
			}else
			{
				retIdx = keyBannerIdx;
			}
		}
		
		return retIdx;
	}
	
	final void goNext()
	{
		// The sentinel 10000 is out of range, so show returns false and the activity finishes.
		mCurIdx = getNextId();
		
		if(!show(mCurIdx))
		{
			finish();
		}				
    }
	
	final void ckInnerAndOpenUrl(String url)
	{		
		// A banner with innerWebViewYn N opens the link through UIHelper.openUrl; any other value
		// opens the internal browser. mCurIdx must point into the list here.
		if(appBannerList.get(mCurIdx).getInnerWebViewYn() == YN.N)
		{
    		UIHelper.openUrl(this, url);
		}
    	else
    	{
    		UIHelper.openUrlWithInternalBrowser(this, url);
    	}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e)
	{
		return super.onKeyDown(keyCode, e);
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// After the activity finishes, and only if the core is valid and the list is non-empty,
		// this clears the payload and reports the close: 1 in sequence mode, 2 in single mode.
		if(Utility.checkValidInstance(false))
		{
			List<AppBanner> promotionBannerList = PPCore.getInstance().getPromotionBannerList();
			
			if(promotionBannerList == null || promotionBannerList.size() == 0){
				return;
			}
			
			Utility.setPromotionBannerPayload("");
			
			if(!isSingleYN)
			{
				JSONManager.invokeOnViewClose(1);
			} else
			{
				JSONManager.invokeOnViewClose(2);				
			}
		}
	}
	
	/**
	 * The empty body means Back never closes the banner. Only the close button, the dialog or
	 * running out of banners ends it.
	 */
	@Override
	public void onBackPressed()
	{
	}
}
