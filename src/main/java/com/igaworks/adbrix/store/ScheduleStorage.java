/*
 * Keeps one lazily created instance that writes a schedule string to the private "schedule_sp"
 * preferences and parses it back into a ScheduleModel. The preferences and editor are built from
 * the first Context passed in and reused after that.
 */
package com.igaworks.adbrix.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.adbrix.parser.ScheduleParser;
import com.igaworks.adbrix.model.ScheduleModel;

public class ScheduleStorage {

	private static ScheduleStorage instance;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public static ScheduleStorage getInstance() {
		
		if(instance == null)
			instance = new ScheduleStorage();
		
		return instance;
		
	}
	
	private ScheduleStorage() {}
	
	private SharedPreferences getPreferences(Context context) {
		
		if(this.preferences == null)
			this.preferences = context.getSharedPreferences("schedule_sp", Context.MODE_PRIVATE);
		
		return this.preferences;
		
	}
	
	private SharedPreferences.Editor getEditor(Context context) {
		
		if(this.editor == null)
			this.editor = getPreferences(context).edit();
		
		return this.editor;
		
	}
	
	public ScheduleModel loadSchedule(Context context) {
		
		// When nothing has been saved, the null default goes straight to ScheduleParser.
		String strSchedule = getPreferences(context).getString("saved_schedule", null);
		
		return ScheduleParser.parseSchedule(context, strSchedule);
		
	}
	
	public void saveSchedule(Context context, String representation) {
		
		getEditor(context).putString("saved_schedule", representation);
		// Both calls reach the same cached editor, so commit writes the value put just above.
		getEditor(context).commit();
		
	}
	
}
