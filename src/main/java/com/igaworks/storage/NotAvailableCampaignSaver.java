/*
 * Writes a campaign id into the store's shared preferences editor, keyed by its decimal text, and
 * commits it.
 */
package com.igaworks.storage;

import android.content.Context;

class NotAvailableCampaignSaver implements Runnable{
	NotAvailableCampaignSaver(NotAvailableCampaignStore store, Context context, int campaignId){
		this.store = store;
		this.context = context;
		this.campaignId = campaignId;		
	}
	final NotAvailableCampaignStore store;
	private final Context context;
	private final int campaignId;
	
	@Override
	public void run() {
		// Both calls return the same cached editor, so the commit includes this put.
		store.getEditor(context).putInt(String.valueOf(campaignId), campaignId);
		store.getEditor(context).commit();
	}
	
}
