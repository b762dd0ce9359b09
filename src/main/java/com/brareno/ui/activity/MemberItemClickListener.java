/*
 * Opens the edit screen for a tapped member row, passing the row's key and current value as
 * ATTR_CODE and ATTR_VALUE extras. The row key is also the request code, so a RESULT_OK return
 * with 1123204 reaches PPMainMe.onActivityResult, which reruns init unless UIHelper treats that
 * code as an image request.
 */
package com.brareno.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brareno.ui.widget.PPLabelValueAdapter;

class MemberItemClickListener implements AdapterView.OnItemClickListener {

	final PPMainMe activity;
	final PPLabelValueAdapter memberAdapter;

	MemberItemClickListener(PPMainMe activity, PPLabelValueAdapter adapter) {
		this.activity = activity;
		this.memberAdapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The cast relies on setMyInfo filling this adapter only with MemberEditItem rows.
		MemberEditItem item = (MemberEditItem) memberAdapter.getItem(position);

		// only the nickname entry is editable
		if (item.reqKey == 1123204) {
			Intent intent = new Intent(activity, PPMemberSettingInput.class);
			intent.putExtra("ATTR_CODE", item.reqKey);
			intent.putExtra("ATTR_VALUE", item.value);
			activity.startActivityForResult(intent, item.reqKey);
		}
	}
}
