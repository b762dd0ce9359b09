/*
 * Builds the viral invitation dialog in code as a vertical layout: title, an optional image, the
 * message and an OK button. The button closes the dialog and opens the campaign's target address.
 */
package com.igaworks.adbrix.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adbrix.model.ViralInfoModel;
import com.igaworks.adbrix.store.ViralManager;
import com.igaworks.image.loader.ImageLoadTask;

/**
 * The invitation dialog of a viral campaign: title, image, message and a button that opens the
 * target address.
 */
public class ViralInfoDialog extends Dialog {

    public ViralInfoDialog(final Activity activity, final ViralInfoModel viralInfo, int type) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(viralInfo.getTitle());
        layout.addView(title);
        // The image view is added only when the campaign has an image address, so without one the
        // message follows the title directly.
        if (viralInfo.getImage() != null) {
            ImageView image = new ImageView(activity);
            layout.addView(image);
            // The image loads on its own thread, so the dialog can show before the image arrives.
            new Thread(new ImageLoadTask(viralInfo.getImage(), image, null, null)).start();
        }
        TextView message = new TextView(activity);
        message.setText(viralInfo.getMessage());
        layout.addView(message);
        Button button = new Button(activity);
        button.setText(android.R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before leaving the app for the target address, so the dialog
                // is not left over the Activity.
                dismiss();
                ViralManager.getInstance().show(activity, viralInfo.getTargetUrl());
            }
        });
        layout.addView(button);
        setContentView(layout);
    }
}
