package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brareno.core.internal.model.App;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPUrlImage;

public class PPGameItem implements PPCommonBaseItem {
	final PPImage icon;
	final App app;
	/** The icon once loaded; null until then. */
	BitmapDrawable img;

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

	/**
	 * The icon to show now: the loading image until the icon arrives, then the icon. The size was
	 * fixed when the item was made.
	 */
	public BitmapDrawable getIconDrawable(int sizeRes) {
		if (img != null) {
			return img;
		}
		return icon.getIcon(new PPImage.OnIconLoadListener() {
			@Override
			public void onIconLoad(BitmapDrawable bitmap) {
				img = bitmap;
			}
		});
	}

	/** The loaded icon, or null while it is still loading (the first call starts the load). */
	public Drawable getImg() {
		if (img == null) {
			getIconDrawable(0);
		}
		return img;
	}

	public String getName() {
		return app.getAppTitle();
	}

	public String getGameName() {
		return app.getAppTitle();
	}

	/** An app row carries no friend counts, so there is no friend line to show. */
	public String getFriendInfoForShow() {
		return null;
	}

}
