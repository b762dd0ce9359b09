/*
 * Reacts to a finished advertising-ID lookup by building the complete-CPE parameters from the
 * stored data, impression and conversion lists, encoding them with the settings' hash key, and
 * posting them on a background HttpThread. The thread's response goes to a CpeManager built from
 * this callback and the same three lists. Any exception is printed and logged rather than thrown.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;

import com.igaworks.net.HttpThread;
import com.igaworks.session.AdvertisingIdInfo;
import com.igaworks.session.AdvertisingIdListener;
import com.igaworks.session.Logger;
import com.igaworks.session.ParamEncoder;
import com.igaworks.session.Settings2;

/**
 * The list references given at construction are passed unchanged to both the parameter builder and
 * the CpeManager.
 */
class CpeCallback implements AdvertisingIdListener {
	
	private final Context context;
	
	private final Settings2 cpeParams;
	
	private final ArrayList dataList;
	
	private final ArrayList impList;
	
	private final ArrayList conversionList;
	
    final AdBrixRequester owner;
	
	CpeCallback(final AdBrixRequester owner, final Context context, final Settings2 settings2, final ArrayList dataList, final ArrayList impList, final ArrayList conversionList) {
		this.owner = owner;
		this.context = context;
		this.cpeParams = settings2;
		this.dataList = dataList;
		this.impList = impList;
		this.conversionList = conversionList;
	}

	@Override
	public void onAdvertisingIdReceived(AdvertisingIdInfo advertisingIdInfo) {
		
		try
		{
			final String logTag = owner.requestUrl;
			Logger.logWithFlag(context,  "IGAW_QA", "completeCPECallForADBrix", 3, false);
			
			// A null lookup result leaves these defaults, so an empty id and a false
			// limit-tracking flag are sent.
			String aid = "";
			boolean adt = false;
		
			if(advertisingIdInfo != null){
				aid = advertisingIdInfo.getId();
				adt = advertisingIdInfo.isLimitAdTrackingEnabled();
			}
			
			// The same Settings2 instance supplies both the parameter builder and the hash key
			// used to encode the result.
			final String paramToServer = ParamEncoder.encode(cpeParams.buildCompleteCpeParams(context, dataList, impList, conversionList, aid, adt), cpeParams.getHashKey());
			Logger.logWithFlag(context, "IGAW_QA", "completeCPECallForADBrix > completeCPE call send.",  3, false);

			Bundle bundle = new Bundle();
			bundle.putStringArrayList("data", dataList);
			bundle.putStringArrayList("imp_list", impList);
			bundle.putIntegerArrayList("conversion_list", conversionList);

			// the request runs on its own daemon thread
			final HttpThread httpThread = new HttpThread(context, 1, logTag, new ArrayList(Arrays.asList(
					new BasicNameValuePair("k", cpeParams.getAppKey() + ""),
					new BasicNameValuePair("j", paramToServer))), new CpeManager(this, context, dataList, impList, conversionList));

			// A daemon thread does not keep the VM from exiting while the request is pending.
			httpThread.setDaemon(true);
			httpThread.start();
		}
		catch(Exception e)
		{
			// Failures while building or starting the request stop here, so the caller of the
			// listener never sees them.
			e.printStackTrace();
			Logger.log(context, "IGAW_QA", e.getMessage(), 0);
		}
	}
}
