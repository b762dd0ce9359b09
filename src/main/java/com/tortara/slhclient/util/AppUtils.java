/*
 * Static helpers that the app's screens call for JSON, preferences, device and package queries,
 * restarts, version comparison, formatting, size conversion, links and dialogs. The only shared
 * state is one Gson instance; everything else works on the context, activity or fragment passed
 * in, or on MainApp's application context. Every fragment dialog goes through showTextDialog,
 * which builds a TextDialogFragment aimed back at the calling fragment, and errorText picks the
 * message an error shows.
 */
package com.tortara.slhclient.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.Activity.IntroActivity;
import com.tortara.slhclient.Activity.WebViewActivity;
import com.tortara.slhclient.fragment.TextDialogFragment;
import com.tortara.slhclient.model.ApiFailException;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared helpers: JSON, preferences, device and app, formatting, sizes, links and dialogs.
 */
public class AppUtils {
    /**
     * One Gson serves every caller through getGson; a built Gson holds no per-call state, so
     * reusing it across threads is fine.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /* preferences (the default shared preferences) */

    public static String getPreference(Context context, String key) {
        // Gives null, not an empty string, for a key that was never saved or was removed with
        // removePreference.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void savePreference(Context context, String key, String value) {
        // apply() updates the in-memory map at once, so a following getPreference sees the value,
        // but the disk write finishes later on a background thread.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void removePreference(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    /* device and app */

    public static String getAndroidId() {
        // Reads through MainApp's application context, so callers need no context of their own.
        return Settings.Secure.getString(MainApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Starts the app again from IntroActivity in a new task; type says why (BUNDLE_INTERNAL_RESTART).
     */
    public static void restartApp(String type) {
        Context context = MainApp.getAppContext();
        Intent intent = new Intent(context, IntroActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // drops the current task's activities so the intro screen is left alone on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The reason travels under the extra key BUNDLE_INTERNAL_RESTART for the started activity
        // to read.
        intent.putExtra("BUNDLE_INTERNAL_RESTART", type);
        context.startActivity(intent);
    }

    /**
     * Compares dotted version names part by part as numbers; a missing part counts as 0.
     */
    public static int compareVersions(String a, String b) {
        // split takes a regex, so the dot is escaped; "1.10.2" becomes ["1", "10", "2"].
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        // Runs to the longer length, so "1.2" against "1.2.0" gives 0, while "1.2" against "1.2.1"
        // gives -1 at the third part.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            // Parts compare as numbers, so "1.10" is above "1.9". A part that is not a plain
            // integer, such as "0-beta" or an empty part, makes parseInt throw
            // NumberFormatException.
            int l = i < left.length ? Integer.parseInt(left[i].trim()) : 0;
            int r = i < right.length ? Integer.parseInt(right[i].trim()) : 0;
            if (l != r) {
                // Returns only -1 or 1 here, never the size of the difference.
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the screen-size bits; LARGE and XLARGE are the two sizes at or above
        // LARGE, so both count as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra detail, because only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity; the call then does nothing and reports nothing.
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the other app, which then opens in its
            // own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /* formatting */

    public static String formatNumber(long number) {
        // Groups digits by the default locale, so 1234567 becomes "1,234,567" in an English
        // locale.
        return NumberFormat.getNumberInstance().format(number);
    }

    public static String formatDate(long time, String pattern) {
        // A new SimpleDateFormat on each call, because one instance must not be shared across
        // threads. It uses the default locale and time zone, and an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /* sizes */

    public static int dpToPx(float dp, Resources resources) {
        // The cast truncates: 1.5 dp at density 1.5 gives 2.25 px, which becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getDimensionPixelSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getActionBarSize(Context context) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so value.data holds the final dimension; a theme
        // without actionBarSize makes the method return 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /* window and links */

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists only from API 21 (LOLLIPOP); older devices keep their
        // current colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * An image path on the image server of the config.
     */
    public static String buildUrl(String path) {
        // No separator is added, so the slash between the server URL and the path has to come from
        // one of them.
        return MainApp.getImageServerUrl() + path;
    }

    public static void openUrl(Activity activity, String url) {
        // With no app able to handle the URL, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The URL goes in as the intent's data, not as an extra.
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /* activity dialogs */

    public static void showDialog(Activity activity, String message,
                                  String positive, DialogInterface.OnClickListener positiveListener,
                                  String negative, DialogInterface.OnClickListener negativeListener,
                                  boolean cancelable) {
        // Both buttons are always set; a button whose listener is null only dismisses the dialog
        // when clicked.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .setCancelable(cancelable)
                .show();
    }

    public static void showSimpleDialog(Activity activity, String message, String button,
                                        DialogInterface.OnClickListener listener, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setCancelable(cancelable)
                .show();
    }

    public static void showToastAtTop(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        // The toast is pinned to the top edge with no offset, and LENGTH_LONG keeps it up for the
        // longer standard time.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /* fragment dialogs: a one-button TextDialogFragment whose result goes to the fragment */

    public static void showDialogFragment(Fragment fragment, String title, String desc, String tag) {
        // getString needs the fragment to be attached, otherwise it throws IllegalStateException.
        showTextDialog(fragment, title, desc, tag, fragment.getString(R.string.btn_ok));
    }

    public static void showErrorDialog(Fragment fragment, Throwable error, String tag) {
        showTextDialog(fragment, "", errorText(error), tag, fragment.getString(R.string.btn_ok));
    }

    public static void showErrorDialogWithButton(Fragment fragment, Throwable error, String tag, String button) {
        showTextDialog(fragment, "", errorText(error), tag, button);
    }

    private static void showTextDialog(Fragment fragment, String title, String desc, String tag, String button) {
        // The title and body go in as given; the fourth argument is always an empty string.
        TextDialogFragment dialog = TextDialogFragment.newInstance(fragment.getActivity(), title, desc, "");
        // Only the first button gets a label; the second gets an empty string.
        dialog.setButtonTexts(button, "");
        // The target fragment, with request code 0 for every dialog made here, lets the dialog
        // send its result back to the fragment that opened it.
        dialog.setTargetFragment(fragment, 0);
        // The tag is what finds this dialog again in the fragment's FragmentManager.
        dialog.show(fragment.getFragmentManager(), tag);
    }

    /**
     * An API failure shows the server's display text; any other error its message.
     */
    static String errorText(Throwable error) {
        if (error instanceof ApiFailException) {
            // Shows the display text from the server's error body instead of the exception
            // message.
            return ((ApiFailException) error).error.getDisplay_text();
        }
        // getMessage can be null, for example for an exception built without a message, and the
        // dialog then shows no text.
        return error.getMessage();
    }
}
