package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.brareno.core.internal.model.App;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPUrlImage;

public class PPGameItem implements PPCommonBaseItem {
	final PPImage icon;
	final App app;

	public PPGameItem(App app, BitmapDrawable defaultImg, int imgWidth) {
		super();
		// The same bitmap serves as the loading image and the fallback image.
		this.icon = new PPUrlImage(defaultImg, defaultImg, app.getImageUrl(imgWidth));
		this.app = app;
	}
	
	@Override
	public PPImage getIcon() {
		return icon;
	}

	@Override
	public CharSequence getTopString() {
		return app.getAppTitle();
	}

	@Override
	public CharSequence getBottomString(Context context) {
		// Returns null without a login date, so no last-played line is shown.
		return app.getLoginDt() != null 
				? context.getString(R.string.pp_lastplayed, 
						Utility.getLastPlayedTxt(app.getLoginDt())) : null;
	}

	public App getApp() {
		return app;
	}

}
