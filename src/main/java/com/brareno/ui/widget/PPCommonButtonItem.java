package com.brareno.ui.widget;

import android.view.View;

/** A PPCommonBaseItem row with a button that carries the item's tag and listener. */
public interface PPCommonButtonItem extends PPCommonBaseItem {
	Object getButtonTagInfo();

	View.OnClickListener getButtonClickListener();

	boolean isProcessing();

	void setProcessing(boolean flag);

	int getItemId();
}
