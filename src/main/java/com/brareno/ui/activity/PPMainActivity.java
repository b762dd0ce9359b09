/*
 * Base for main screens that place their content, named by getContentId, inside the shared
 * main-screen layout and wait until resume to run init. Until initFinished sets initComplete, each
 * onResume shows the splash and calls init again. After that, a resume only stops the splash.
 */
package com.brareno.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PPMainActivity extends PPLoadingActivity {
    AtomicBoolean initComplete = new AtomicBoolean(false);

    abstract int getContentId();

    abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pp_main_screen);

        // onCreate에서는 data load하지 않는다.
        LayoutInflater.from(getApplicationContext()).inflate(getContentId(),
                (LinearLayout) findViewById(R.id.pp_main_screen_content), true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!initComplete.get()) {
            showLoadingSplash();
            init();
        } else {
            initFinished();
        }
    }

    /**
     * Back leaves for the game rather than going to the previous screen.
     */
    @Override
    public void onBackPressed() {
        UIHelper.exitToGame(this);
    }

    void initFinished() {
        initComplete.set(true);
        stopLoadingSplash();
    }
}
