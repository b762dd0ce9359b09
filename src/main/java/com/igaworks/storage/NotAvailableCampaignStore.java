/*
 * Lazily created singleton that keeps a set of campaign ids in the not_available_campaign_sp
 * preferences. Saving runs on a new thread through NotAvailableCampaignSaver, which uses the one
 * editor this store caches; reading returns every stored value.
 */
package com.igaworks.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;

public class NotAvailableCampaignStore {

	private static final String SP_NAME = "not_available_campaign_sp";
	
	private static NotAvailableCampaignStore instance;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	private NotAvailableCampaignStore(){
		
	}
	
	public static NotAvailableCampaignStore getInstance(){
		if(instance == null){
			instance = new NotAvailableCampaignStore();
		}
		return instance;
	}
	
	private SharedPreferences getPreferences(Context context){
		// The first context passed fixes which preferences are used; later contexts are ignored.
		if(preferences == null){
			preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return preferences;
	}
	
	final synchronized SharedPreferences.Editor getEditor(Context context){
		if(editor == null){
			editor = getPreferences(context).edit();			
		}
		return editor;
	}
	
	public Collection<Integer> getCampaignIds(Context context){
		final SharedPreferences preferences = this.getPreferences(context);
		
		// The getAll values are cast unchecked; the saver stores each id as an int, e.g. "7" -> 7.
		return (Collection<Integer>) preferences.getAll().values();		
	}
	
	public void saveNotAvailableCampaign(Context context, int campaignId){
		new Thread(new NotAvailableCampaignSaver(this, context, campaignId)).start();
	}
	
}
