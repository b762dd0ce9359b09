/*
 * Base for screens that load data asynchronously. It adds a tiled background, a loading overlay
 * and the user name to any layout set through setContentView, and sends failures to the PPError
 * screen. Subclasses implement reloadData and set isLoadingData when a load starts; onPause,
 * gotoError and onExit clear it, so a late callback can tell its result is no longer wanted.
 * Result codes from child screens steer the stack: the code set by onExit finishes the receiving
 * screen, and the reload code reruns reloadData.
 */
package com.brareno.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PPLoadingActivity extends PPBaseActivity {

    /**
     * True only while a load started by a subclass is still wanted; onPause, gotoError and onExit
     * clear it.
     */
    AtomicBoolean isLoadingData = new AtomicBoolean(false);
    BroadcastReceiver mediaReceiver = null;
    View loadingLayout;
    /**
     * Dialog ids for showDialog, which onCreateDialog maps to messages.
     */
    final int DIAG_ERROR_NETWORK = 911;
    final int DIAG_ERROR_PROCESS = 912;

    private final int MENU_ID_HOME = 1;
    private final int MENU_ID_EXIT = 2;

    private ProgressBar loadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);

        mediaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
    }

    /**
     * Every layout set here must contain a LinearLayout with id container, which gets the
     * repeating pattern background. The loading layout and the top status text are optional.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        LinearLayout layout = (LinearLayout) findViewById(R.id.container);
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(
                R.drawable.pp_bg_pattern);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        layout.setBackgroundDrawable(drawable);

        loadingLayout = findViewById(R.id.pp_loading_layout);
        loadingImage = (ProgressBar) (loadingLayout != null ? loadingLayout
                .findViewById(R.id.pp_loading_progress) : null);
        TextView tvTopUserName = ((TextView) findViewById(R.id.pp_top_status_text));

        // The user name is filled in only when logged in, and any failure from the lookup is
        // ignored so the screen still opens.
        if (tvTopUserName != null && PPCore.getInstance().isLoggedIn()) {
            try {
                tvTopUserName.setText(UIHelper.getUserName(getApplicationContext()));
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onPause() {
        // Clearing the flag before pausing makes any load callback that arrives afterwards drop
        // its data.
        isLoadingData.set(false);
        super.onPause();
        ImageGetter.resetExecutor();
    }

    protected abstract void reloadData();

    /**
     * Scrolls the loaded content back to the top.
     */
    protected void scrollToTop() {
        // Smooth scrolling is turned off here and turned back on inside the posted runnable, which
        // runs later on the UI thread and only then scrolls to 0,0.
        final ScrollView scroll = (ScrollView) findViewById(R.id.pp_loaded);
        if (scroll != null) {
            scroll.setSmoothScrollingEnabled(false);
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.setSmoothScrollingEnabled(true);
                    scroll.scrollTo(0, 0);
                }
            });

        }
    }

    /**
     * Shows the loading splash.
     */
    public void showLoadingSplash() {
        setLoading(true);
    }

    public void stopLoadingSplash() {
        setLoading(false);
    }

    /**
     * Does nothing when the layout has no loading progress view. Hiding is posted to the content
     * ScrollView, so the overlay goes away on a later turn of the UI thread, after the content
     * just set; without a ScrollView it hides at once.
     */
    private void setLoading(boolean isLoading) {
        if (loadingImage != null) {
            if (isLoading) {

                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                final ScrollView scroll = (ScrollView) findViewById(R.id.pp_loaded);
                if (scroll != null) {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Unknown ids fall back to the generic failure message.
        int msgId = R.string.pp_err_message_fail;

        switch (id) {
        case DIAG_ERROR_NETWORK:
            msgId = R.string.pp_error_network_diag;
            break;

        case DIAG_ERROR_PROCESS:
            msgId = R.string.pp_err_message_fail;
            break;
        }

        return UIHelper.makeConfirmDiag(this, getString(msgId));
    }

    protected void showErrorDialog(Throwable e) {
        // API and request failures count as network errors; any other throwable gets the
        // process-failure dialog.
        if (e instanceof ApiFailException || e instanceof RequestFailException) {
            showDialog(DIAG_ERROR_NETWORK);
        } else {
            showDialog(DIAG_ERROR_PROCESS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1123899 is the code onExit sets, so an exit from a child screen finishes this one too.
        // 1123888 asks for a reload, and a reload that throws goes to the error screen.
        if(resultCode == 1123899) {
            finish();
        } else if(resultCode == 1123888) {
            try {
                reloadData();
            } catch (Throwable e) {
                gotoError(e);
            }
        }
    }
    /**
     * Token expiry leaves for the game. Any other error, including null, opens PPError with the
     * exception's class name or the unknown type, and the flags bring an existing PPError to the
     * front without animation.
     */
    public void gotoError(Throwable e) {
        isLoadingData.set(false);
        PPLog.w("pplus", "error in activity!", e);

        if (e instanceof TokenExpiredException) {
            UIHelper.exitToGame(this);
        } else {
            Intent intent = new Intent(this, PPError.class);

            if (e != null) {
                intent.putExtra("ERROR_TYPE", e.getClass().getName());
            } else {
                intent.putExtra("ERROR_TYPE", PPError.ERROR_TYPE_UNKNOWN);
            }
            intent.putExtra("view_kind", 0);
            intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION );
            startActivityForResult(intent, 1123888);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ID_HOME, Menu.NONE, R.string.pp_menu_home).setIcon(
                R.drawable.pp_ic_home);

        menu.add(Menu.NONE, MENU_ID_EXIT, Menu.NONE, R.string.pp_menu_exit).setIcon(
                R.drawable.pp_ic_exit);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the exit item has an action here: it clears loading, sets the exit result for the
     * caller and leaves for the game. Every selection is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case MENU_ID_EXIT:
            onExit();
            UIHelper.exitToGame(this);
            break;
        }
        return true;
    }

    /**
     * Sets the result code that onActivityResult in the calling screen treats as exit.
     */
    public void onExit() {
        isLoadingData.set(false);
        setResult(1123899);
    }
}
