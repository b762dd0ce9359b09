/*
 * Panel that inflates the user-info layout into itself, hooks the cabinet icon to open the point
 * transaction screen through CabinetClickListener, and shows a formatted point balance.
 */
package com.tortara.slhclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;

public class LoginInfo extends LinearLayout {
    public LoginInfo(Context context) {
        super(context);

        setWidget(context);
        // Runs after setWidget, because iv_goto_cabinet only exists once the layout is inflated;
        // calling setupListeners again just replaces the click listener.
        setupListeners();
    }

    public LoginInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidget(context);
        setupListeners();
    }

    private void setWidget(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.slh_widget_user_info, this);
    }

    public void setupListeners() {
        ImageView cabinet = (ImageView) findViewById(R.id.iv_goto_cabinet);
        cabinet.setOnClickListener(new CabinetClickListener(this));
    }

    /**
     * The number is formatted through AppUtils.formatNumber and a trailing space is appended
     * before display.
     */
    public void setPoint(long point) {
        ((TextView)findViewById(R.id.tv_point)).setText(AppUtils.formatNumber(point) + " ");
    }
}
