/*
 * Shows the settings screen: the app's version with an update button, the signed-in email with a
 * confirmed logout, an event notification toggle stored through SettingPrefs, and two terms pages.
 * onActivityCreated wires each part in turn after the view exists, since every init step looks its
 * views up from getView. The toggle's background drawable comes from a function, and
 * onToggleChanged writes the preference and swaps the drawable. Logout goes through a confirmation
 * dialog, and onLogoutConfirmed starts the PP manager logout with LogoutCallback.
 */
package com.tortara.slhclient.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.pref.SettingPrefs;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

import rx.functions.Action2;
import rx.functions.Func1;

public class PreferenceFragment extends Fragment {
    private static final String TAG = LogUtils.tagOf(PreferenceFragment.class);

    /**
     * Does nothing; closing the dialog needs no follow-up.
     */
    static void onDialogDismissed(@SuppressWarnings("UnusedParameters") DialogInterface dlg, @SuppressWarnings("UnusedParameters") int which) {
    }

    Drawable getSwitchDrawable(Boolean aBoolean) {
        // Picks the on or off switch image from the checked state.
        return aBoolean ?
                getResources().getDrawable(R.drawable.slh_btn_switch_on)
                : getResources().getDrawable(R.drawable.slh_btn_switch_off);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slh_fragment_preference, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVersionInfo();
        showAccount();
        initNotificationToggle();
        initTerms1();
        initTerms2();
    }

    private void initTerms2() {
        getView().findViewById(R.id.la_terms2).setOnClickListener(CopyrightPageClickListener.create(this));
    }

    private void initTerms1() {
        getView().findViewById(R.id.la_terms1).setOnClickListener(PrivacyPageClickListener.create(this));
    }


    private void initVersionInfo() {
        String version = getVersionName();
        showAppVersion(version);
        // Only the first entry of the configured version list is used, both here and in
        // openUpdatePage.
        String latestVersion = MainApp.getConfig().getVersions().get(0).getCurrentAppVersion();

        updateVersionButton(latestVersion, getVersionName());
    }

    final void openUpdatePage(View view) {
        AppUtils.openUrl(getActivity(), MainApp.getConfig().getVersions().get(0).getUpdateUrl());
    }

    private void showAppVersion(String version) {
        ((TextView) getView().findViewById(R.id.tv_version)).setText("v" + getVersionName());
    }

    private void initNotificationToggle() {
        // The action is built around PreferenceBooleanFunc and receives the toggle's view id and
        // the preference key it stands for.
        Action2<Integer, String> action = PreferenceDialogAction.create(this, PreferenceBooleanFunc.create(this));
        action.call(R.id.toggle_event_notification, "PREF_EVENT_NOTIFICATION_ON_OFF");
    }

    final void initToggle(Func1 getBgDrawable, Integer toggleId, String prefKey) {
        ToggleButton toggleButton = (ToggleButton) getView().findViewById(toggleId);
        // The stored flag sets the initial state, and the background is derived from that state so
        // image and flag agree before the listener is attached.
        toggleButton.setChecked(SettingPrefs.getSettingFlag(getActivity(), prefKey));
        toggleButton.setBackgroundDrawable((Drawable) getBgDrawable.call(toggleButton.isChecked()));
        toggleButton.setOnCheckedChangeListener(ToggleCheckedChangeListener.create(this, prefKey, toggleButton, getBgDrawable));
    }

    final void openCopyrightPage(View view) {
        AppUtils.openUrl(getActivity(), "http://m.portal.example/#common_copyright/2/");
    }

    final void openPrivacyPage(View view) {
        AppUtils.openUrl(getActivity(), "http://m.portal.example/#common_copyright/1/");
    }

    private void showAccount() {
        TextView name = (TextView) getView().findViewById(R.id.tv_pmang_id);
        if (MainApp.getPpUserInfo().getEmail() != null) {
            name.setText(MainApp.getPpUserInfo().getEmail());
        }
        getView().findViewById(R.id.btn_logout).setOnClickListener(LogoutClickListener.create(this));
    }

    final void onLogoutConfirmed(@SuppressWarnings("UnusedParameters") DialogInterface dialogInterface, @SuppressWarnings("UnusedParameters") int i) {
        logout2();
    }

    final void onToggleChanged(String prefKey, ToggleButton cb, Func1 getBgDrawable, @SuppressWarnings("UnusedParameters") CompoundButton buttonView, boolean isChecked) {
        // Persists the new state first, then derives the background from it, keeping the stored
        // flag and the image in step.
        SettingPrefs.putSetting(getActivity(), prefKey, isChecked);
        cb.setBackgroundDrawable(
                (Drawable) getBgDrawable.call(isChecked)
        );
    }

    // "0.0.0" as the latest version means no update is offered.
    private void updateVersionButton(String latestVersion, String appVersion) {
        TextView updateButton = (TextView) getView().findViewById(R.id.btn_update_link);
        // "0.0.0" is checked before any comparison, so it disables the button whatever version is
        // installed. Otherwise an older installed version, e.g. 1.2.0 against 1.3.0, enables the
        // update link; an equal or newer one shows the up-to-date text with the button disabled.
        if (latestVersion.equals("0.0.0")) {
            updateButton.setText("현재 최신버전");
            updateButton.setEnabled(false);
        } else if (AppUtils.compareVersions(appVersion, latestVersion) < 0) {
            updateButton.setText( "업데이트 >");
            updateButton.setEnabled(true);
            updateButton.setOnClickListener(UpdatePageClickListener.create(this));
        } else {
            updateButton.setText("현재 최신버전");
            updateButton.setEnabled(false);
        }
    }

    private String getVersionName() {
        try {
            Activity activity = getActivity();
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logError("[getVersionName]", e);
            return "";
        }
    }

    final void confirmLogout(@SuppressWarnings("UnusedParameters") View view) {
        // OK goes to PreferenceDialogClickListener and cancel to the shared dismiss listener.
        AppUtils.showDialog(getActivity(),
                            getString(R.string.confirm_logout), getString(R.string.btn_ok),
                            PreferenceDialogClickListener.create(this),
                            getString(R.string.btn_cancel),
                            PreferenceDialogDismissListener.getInstance(),
                            true
        );
    }

    private void logError(String logMsgHeader, Throwable error) {
        LogUtils.logError(TAG, logMsgHeader + " " + error.getMessage());
        // Logs the header plus the message under this class's tag, then prints the full stack
        // trace.
        error.printStackTrace();
    }

    private void logout2() {
        // LogoutCallback is given this fragment to handle the result.
        PPManager.getPP().logout(new LogoutCallback(this));
    }
}
