/*
 * Security settings screen with a login-notification toggle backed by SettingPrefs and a button
 * wired to FragmentClickListener. The widgets are bound in onActivityCreated, after onCreateView
 * has inflated the layout that getView() returns. bindToggle restores the checked state and the on
 * or off background from the stored flag, then attaches ToggleCheckListener. onToggleChanged
 * writes a new flag and redraws the background through the same Func1.
 */
package com.tortara.slhclient.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.tortara.slhclient.R;
import com.tortara.slhclient.pref.SettingPrefs;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import rx.functions.Func1;

public class SecurityCenterFragment extends Fragment {
    private static final String TAG = LogUtils.tagOf(SecurityCenterFragment.class);

	public SecurityCenterFragment() {}
	
	void openPmangPlay(View v) {
		
		if(AppUtils.isPackageInstalled(getActivity().getApplicationContext(), "com.nwzgms.pmangplay")) {
			AppUtils.launchApp(getActivity().getApplicationContext(), "com.nwzgms.pmangplay");
		} else {
			AppUtils.openUrl(getActivity(), "market://details?id=com.nwzgms.pmangplay");
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * Maps true to the on drawable and false to the off drawable; a null Boolean fails on
     * unboxing.
     */
    Drawable switchDrawable(Boolean e) {
        return e ? getResources().getDrawable(R.drawable.slh_btn_switch_on) :
                getResources().getDrawable(R.drawable.slh_btn_switch_off);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slh_fragment_security_center, container, false);
    }

    private void setupLoginNotificationToggle() {
        FragmentActionBinder.create(this, SecurityCenterRequestFunc.create(this))
                .call(R.id.toggle_login_notification, "PREF_LOGIN_NOTIFICATION_ON_OFF");
    }

    final void onToggleChanged(String pref, ToggleButton button, Func1 func, CompoundButton butform, boolean b) {
        // Saves the new flag, then redraws through func so the background matches the saved value.
        SettingPrefs.putSetting(getActivity(), pref, b);
        button.setBackgroundDrawable((Drawable) func.call(b));
    }

    final void bindToggle(Func1 veil, Integer resId, String pref) {
        ToggleButton button = (ToggleButton) getView().findViewById(resId.intValue());
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // fire the new ToggleCheckListener.
        button.setChecked(SettingPrefs.getSettingFlag(getActivity(), pref));
        button.setBackgroundDrawable((Drawable) veil.call(button.isChecked()));
        button.setOnCheckedChangeListener(ToggleCheckListener.create(this, pref, button, veil));
    }

    private void setupOtpButton() {
        Button b = (Button) getView().findViewById(R.id.btn_install_otp);
        b.setOnClickListener(FragmentClickListener.create(this));
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        setupLoginNotificationToggle();
        setupOtpButton();
	}
}
