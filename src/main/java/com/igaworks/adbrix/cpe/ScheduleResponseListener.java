/*
 * Last step of the schedule fetch. It parses the reply into the static AdBrixRequester.schedule
 * and then runs the follow-up work. That work is a CPE check when a CPE time is set, and, when a
 * schedule exists, starting ViralManager, restoring a stored viral dialog, and preloading
 * promotion images and each campaign's callback and resource URLs. A parse error leaves schedule
 * null and returns before any follow-up work; a null reply is only logged.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import java.util.List;

import com.igaworks.adbrix.cpe.CpeChecker;
import com.igaworks.adbrix.model.CampaignItem;
import com.igaworks.adbrix.model.ResourceInfo;
import com.igaworks.adbrix.parser.ScheduleParser;
import com.igaworks.adbrix.session.AdBrixHolder;
import com.igaworks.adbrix.store.ViralStore;
import com.igaworks.adbrix.viral.ViralManager;
import com.igaworks.callback.StringCallback;
import com.igaworks.session.Logger;
import com.igaworks.session.Settings2;

class ScheduleResponseListener implements StringCallback {
	
	final ScheduleListener scheduleListener;
	private final Context context;

	ScheduleResponseListener(ScheduleListener scheduleListener, Context context) {
		this.scheduleListener = scheduleListener;
		this.context = context;
	}

	@Override
	public void onResponse(String responseResult) {
		
		// The pending flag is cleared before anything else, so null replies and parse errors do
		// not block later schedule requests.
		AdBrixRequester.scheduleRequesting = false;
		try {
			if (responseResult != null) {
				
				Logger.log(this.context, "IGAW_QA",
						"ADBrixTracer, get schedule response result : " + responseResult,
						3);

				try {
					AdBrixRequester.schedule = ScheduleParser.parseSchedule(context, responseResult);

					Logger.log(
							this.context,
							"IGAW_QA",
							"ADBrixTracer, schedule received, count =  "
									+ (AdBrixRequester.schedule != null ? "exist"
											: "null"), 3,
							false);

				} catch (Exception e) {
					// On a parse error the previous schedule is discarded, not kept.
					AdBrixRequester.schedule = null;
					Logger.log(
							this.context,
							"IGAW_QA",
							"ADBrixTracer, schedule received, but parsing error occurred -> "
									+ e.toString(), 3, false);
					return;
				}

				Settings2 settings = Settings2.getInstance(this.context);
				// A CPE time of -1 skips the check. The check runs before the null test below, so
				// it also runs when the parser returned null.
				if (settings.getCpeTime() != -1)
					CpeChecker.checkCpe(this.context, settings, scheduleListener.scheduleTask.tracker);

				if (AdBrixRequester.schedule != null) {
					
					
					ViralManager.getInstance(null).start(this.context);
					
					//complete되지 못하고 종료된 뷰럴 복원
					if (Settings2.getInstance(context).getCpeTime() > -1) {
						// A restore needs both the restorable state and stored data. Exceptions
						// from the restore are only printed, so image preloading still happens.
						if (ViralStore.isRestorable()) {
							if (ViralStore.getRestoreData() != null) {
								Logger.log(context, "IGAW_QA",
										"getSchedule - RestoreViralCPIDialog",
										3);
								try {
									AdBrixHolder.getInstance()
											.restoreViralDialog(
													ViralStore
															.getRestoreData());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}

					//이미지 캐시 호출
					if (AdBrixRequester.schedule.getInfo() != null
							&& AdBrixRequester.schedule.getInfo()
							.getPromotion() != null) {
						// All ten resource URLs go to preloadImage. This code does not check
						// whether any single URL is null.
						if (AdBrixRequester.schedule.getInfo()
								.getPromotion().getResource() != null) {
							ResourceInfo resource = AdBrixRequester.schedule
									.getInfo().getPromotion()
									.getResource();

							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getIconUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getBannerUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getImageUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getThumbnailUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getDetailUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getVideoUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getLogoUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getSplashUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getBackgroundUrl());
							AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, resource
									.getPopupUrl());
						}
					}

					//리워드 플로우를 위한 이미지 캐시 호출
					List<CampaignItem> tempCampaignList = AdBrixRequester.schedule.getInfo().getCampaigns();
					for(CampaignItem tempCampaign : tempCampaignList) {
						if(tempCampaign.getAction() != null) {
							// The try is per campaign, so one campaign with missing callbacks or
							// resource is skipped while the rest go on. Callback URLs are
							// preloaded before the action's resource URL.
							try {
								if(tempCampaign.getAction().getCallbacks().getUrls() != null) {
									for(	String url : tempCampaign.getAction().getCallbacks().getUrls()) {
										AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, url);
									}
								}

								AdBrixRequester.preloadImage(this.scheduleListener.scheduleTask.tracker, this.context, tempCampaign.getAction().getResource().getUrl());
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				throw new Exception("responseResult null Error");
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			Logger.log(this.context, "IGAW_QA", ex.getMessage(), 0);
		}
	}
}
