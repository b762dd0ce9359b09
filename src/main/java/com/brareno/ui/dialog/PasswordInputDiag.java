/*
 * Password prompt built on the shared pp_diag frame. The check-password content and buttons are
 * inflated into the content and bottom containers, and the factory attaches the OK and forget
 * handlers through the getters. The cancel button only dismisses, and an IME send or go action
 * clicks OK, so both paths share one handler. The setters make the optional button, the link and
 * the top text visible.
 */
package com.brareno.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.ui.R;

public class PasswordInputDiag extends Dialog {
	
	EditText passwdEt;
	
	public PasswordInputDiag(Context context) {
		super(context, R.style.pp_dialog);
		setContentView(R.layout.pp_diag);
		// Dialog.setTitle(int) goes through the setTitle(CharSequence) override below, so the text
		// lands in the header view rather than the window title.
		setTitle(R.string.pp_payment_input_passwd_title);

		getLayoutInflater().inflate(R.layout.pp_diag_check_passwd, (ViewGroup)findViewById(R.id.pp_diag_content));
		LinearLayout layout = (LinearLayout)findViewById(R.id.pp_diag_bottom);
		layout.setBackgroundResource(R.drawable.pp_diag_bottom_bg_1);
    	getLayoutInflater().inflate(R.layout.pp_diag_check_passwd_btn, layout);
    
    	passwdEt = (EditText)findViewById(R.id.pp_diag_check_passwd_password);
    	passwdEt.setHint(R.string.pp_check_passwd_hint);
    	findViewById(R.id.pp_diag_check_passwd_btn_cancel).setOnClickListener(new View.OnClickListener() {
    		@Override public final void onClick(View view) { 
    			dismiss(); 
    		} 
    	});
    	
    	getPasswordEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO) {
					// Returning false after the click leaves the IME's default handling of the
					// action in place.
					getOkButton().performClick();
				}
				return false;
			}
		});
    	// The keyboard starts hidden when the dialog shows.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	TextView getContentView() {
		return (TextView)findViewById(R.id.pp_diag_check_passwd_content);
	}
	
	public Button getOkButton() {
		return (Button)findViewById(R.id.pp_diag_check_passwd_btn_confirm);
	}
	
	EditText getPasswordEditText() {
		return passwdEt;
	}
	
	Button getPasswordForgetButton() {
		return (Button)findViewById(R.id.pp_diag_check_passwd_forget);
	}
	
	public void setOptionalButton(String optional, View.OnClickListener listener) {
		Button optionalBtn = (Button)findViewById(R.id.pp_diag_check_passwd_optional);
		optionalBtn.setVisibility(View.VISIBLE);
		optionalBtn.setOnClickListener(listener);
		optionalBtn.setText(optional);
	}
	
	public void setOptionalLink(int optionalResId, View.OnClickListener listener) {
		TextView optionalLink = (TextView)findViewById(R.id.pp_diag_check_passwd_optional_link);
		optionalLink.setVisibility(View.VISIBLE);
		// The resource text is wrapped in u tags and parsed as HTML so it shows underlined; any
		// markup already in the string is parsed too.
		optionalLink.setText(Html.fromHtml(String.format("<u>%s</u>", getContext().getString(optionalResId)))); 
		optionalLink.setOnClickListener(listener);
	}

	@Override
	public void setTitle(CharSequence title) {
		((TextView)findViewById(R.id.pp_diag_head_txt)).setText(title);
	}
	
	public void setTopText(String content) {
		View topLayout = findViewById(R.id.pp_diag_check_passwd_top);
		topLayout.setVisibility(View.VISIBLE);

		((TextView)findViewById(R.id.pp_diag_check_passwd_top_text)).setText(content);
		
		// adjust layout
		ViewGroup body = (ViewGroup)findViewById(R.id.pp_diag_content);
		
		// Moves the body's side padding into the other children's margins, so only the top section
		// spans the full width. Example: a left padding of 20 px and child margins of 4 px become
		// padding 0 and margins of 24 px. Both side margins grow by the left padding value. A
		// second call reads a left padding of 0 and adds nothing.
		int margin = body.getPaddingLeft();
		body.setPadding(0, 0, 0, 3);
		for (int i = 0; i < body.getChildCount(); ++i) {
			View child = body.getChildAt(i);
			if (child != topLayout) {
				LinearLayout.LayoutParams childLayoutParams = 
						(LinearLayout.LayoutParams)child.getLayoutParams();
				childLayoutParams.leftMargin += margin;
				childLayoutParams.rightMargin += margin;
				child.setLayoutParams(childLayoutParams);
			}
		}
	}
}
