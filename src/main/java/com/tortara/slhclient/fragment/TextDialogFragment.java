/*
 * Message dialog built on ConfirmDialogFragment. newInstance packs the header, content, sub text
 * and default OK/cancel labels into the arguments, and onCreate reads them back into fields.
 * onViewCreated then shows each non-empty text and picks the button backgrounds. Because
 * everything travels in the arguments, it survives the fragment being recreated.
 */
package com.tortara.slhclient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.LogUtils;

public class TextDialogFragment extends ConfirmDialogFragment {
    private final static String TAG4 = LogUtils.tagOf(TextDialogFragment.class);
    
    String header;
    String content;
    String subContent;

    public static TextDialogFragment newInstance(Context context, String header, String content, String subContent) {
    	TextDialogFragment f = new TextDialogFragment();
    	Bundle args = new Bundle();
        args.putString("HEADER", header);
        args.putString("CONTENT", content);
        args.putString("SUB_CONTENT", subContent);
        // Stored with the other keys; this class never reads it back.
        args.putBoolean("SHOW_CANCEL_BTN", false);
        args.putString("BTN_TEXT_OK", context.getResources().getString(R.string.btn_ok));
        args.putString("BTN_TEXT_CANCEL", context.getResources().getString(R.string.btn_cancel));
        
        
        f.setArguments(args);
        
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        header = getArguments().getString("HEADER");
        content = getArguments().getString("CONTENT");
        subContent = getArguments().getString("SUB_CONTENT");
        // okText and cancelText are inherited fields, filled from the labels that newInstance
        // stored.
        okText = getArguments().getString("BTN_TEXT_OK");
        cancelText = getArguments().getString("BTN_TEXT_CANCEL");
        setStyle(2, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slh_fragment_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Only non-empty strings make their TextView visible; null or empty ones leave the view as
        // the layout has it. For example, FeverEventFragment passes an empty header, so tv_header
        // is left untouched.
        if(!TextUtils.isEmpty(header))
            showText(R.id.tv_header, header);
        if(!TextUtils.isEmpty(content))
            showText(R.id.tv_content, content);
        if(!TextUtils.isEmpty(subContent))
            showText(R.id.tv_sub_content, subContent);
        applyWindowStyle();
        setupBackKey();
    }
    
    private void setupBackKey() {
        Button btnOK = ((Button) getView().findViewById(R.id.btn_ok));
        Button btnNO = ((Button) getView().findViewById(R.id.btn_cancel));
        
        // Button corners follow which buttons are visible. With cancel shown, each button gets the
        // rounded corner on its own side; with only OK, it gets both. The layout must contain both
        // buttons.
        if( btnNO.getVisibility() == View.VISIBLE) {
        	btnNO.setBackgroundResource(R.drawable.slh_btn_popup_left_round);
            btnOK.setBackgroundResource(R.drawable.slh_btn_popup_right_round);
        } else {
        	btnOK.setBackgroundResource(R.drawable.slh_btn_popup_left_right_round);
        }
    }

    private void showText(int resId, String txt) {
        TextView tv = (TextView) getView().findViewById(resId);
        tv.setVisibility(View.VISIBLE);
        tv.setText(txt);
    }
}
