package com.brareno.ui.activity.login;

import android.view.View;

/** Gives PPCommonBaseAdapter.onUpdateView the bound row's child views. */
public class PPViewHolder {
	private final View row;

	public PPViewHolder(View row) {
		this.row = row;
	}

	public View getView(int id) {
		return row.findViewById(id);
	}
}
