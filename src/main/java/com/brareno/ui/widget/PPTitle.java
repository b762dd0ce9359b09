/*
 * Title bar inflated from pp_widget_title, with a left and a right button. The title comes from
 * the android:text attribute given in layout XML, and the other methods look up the buttons by id
 * on each call to set listeners, text or visibility.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.ui.R;

public class PPTitle extends LinearLayout {
	public PPTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.pp_widget_title, this);
		
		TextView title = (TextView) findViewById(R.id.pp_title_text);
		title.setTextAppearance(context, R.style.pp_diag_title);
		// attrs must be non-null here. A resource reference yields its id; otherwise -1 comes back
		// and the literal attribute value is used, or null if the attribute is absent.
		int resId=attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
		String titleStr=(resId==-1)?attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"):getResources().getString(resId);

		title.setText(titleStr);
	}

	public Button getLeftButton() {
		return (Button) findViewById(R.id.pp_left_button);
	}
	
	public Button getButton() {
		return (Button) findViewById(R.id.pp_right_button);
	}

	public void setButtonClickListener(View.OnClickListener listener) {		
		Button button = (Button) findViewById(R.id.pp_right_button);
		button.setOnClickListener(listener);
	}

	public void setButtonText(String text) {		
		Button button = (Button) findViewById(R.id.pp_right_button);
		// Null or empty text hides the right button entirely; any other text shows it again.
		if(text == null || text.length() == 0) {
			button.setVisibility(View.GONE);
		}else {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
		}
	}
	
	public void setLeftButtonClickListener(View.OnClickListener listener) {		
		Button button = (Button) findViewById(R.id.pp_left_button);
		button.setOnClickListener(listener);
	}

	public void setText(String text) {
		TextView title = (TextView) findViewById(R.id.pp_title_text);
		title.setText(text);
	}
}
