/*
 * Shared base for screens with a toolbar overflow button: a subclass binds the button through
 * bindOverflowClick, and showOverflowMenu opens one popup of R.menu.menu_sub_activity with a
 * listener from MenuItemSelectListener. onOptionsItemSelected finishes the screen for home, back,
 * preferences and security center, and opens the matching deep link for the last two.
 */
package com.tortara.slhclient.Activity;

import android.view.MenuItem;
import android.view.View;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.DeepLinkRouter;
import com.tortara.slhclient.util.PopupMenu;

/**
 * 툴바 오버플로 메뉴를 가진 하위 화면들의 공통 구현부입니다.
 */
public abstract class PointHistoryActivity extends BaseActivity {
	/**
	 * Built on the first showOverflowMenu call and reused afterwards.
	 */
	private PopupMenu overflowMenu;

	protected void bindOverflowClick(View overflowButton) {
		overflowButton.setOnClickListener(ViewClickListener.create(this));
	}

	protected void showOverflowMenu(View overflowButton) {
		if (overflowMenu == null) {
			overflowMenu = new PopupMenu(this, R.menu.menu_sub_activity);
		}
		overflowMenu.show(overflowButton, MenuItemSelectListener.create(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.menu_home:
			case android.R.id.home:// back button
				finish();
				break;
			case R.id.menu_preference:
				finish();
				DeepLinkRouter.openPreferences(this);
				break;
			// Customer center opens without finish, so this screen stays beneath it.
			case R.id.menu_customer:
				DeepLinkRouter.openCustomerCenter2(this);
				break;
			case R.id.menu_security_center:
				finish();
				DeepLinkRouter.openSecurityCenter(this);
				break;
		}

		return super.onOptionsItemSelected(menuItem);
	}

}
