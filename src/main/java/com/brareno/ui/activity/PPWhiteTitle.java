/*
 * A title bar view that inflates pp_white_title into itself and keeps handles to a left and right
 * text button and to back and close images. The title text comes from the android:text attribute
 * in XML, either as a string resource or as literal text. The two text buttons hide themselves
 * (GONE) when given null or empty text. The other setters only pass listeners and visibility
 * values through to the child views.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.ui.R;

public class PPWhiteTitle extends LinearLayout {

	private Button	leftBtn, rightBtn;
	private ImageView backImg, closeImg;

	public PPWhiteTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.pp_white_title, this);

		TextView title = (TextView) findViewById(R.id.pp_white_title_text);
		title.setTextAppearance(context, R.style.pp_white_title_text);

		// The default -1 is returned when android:text is literal or absent. For example,
		// android:text="@string/x" yields that resource id and is resolved through getResources.
		// android:text="Login" yields -1, so the raw value is used. With no attribute,
		// getAttributeValue gives null and the title is set to null.
		int resid = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
		if(resid==-1)
			title.setText( attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text") );
		else
			title.setText(getResources().getString(resid));

		leftBtn = (Button) findViewById(R.id.pp_white_title_left_btn);
		rightBtn = (Button) findViewById(R.id.pp_white_title_right_btn);
		backImg = (ImageView) findViewById(R.id.pp_white_title_back_img);
		closeImg = (ImageView) findViewById(R.id.pp_white_title_close_img);
	}

	public Button getLeftButton() {
		return leftBtn;
	}

	/**
	 * Sets the text first, so the button it returns is already shown or hidden, as PPLogin does
	 * when it builds its Prev button.
	 */
	public Button getLeftButton(String buttonText) {
		setLeftButtonText(buttonText);
		return leftBtn;
	}

	/**
	 * set left button's visible or invisible by button's text length
	 */
	public void setLeftButtonText(String buttonText) {
		if (buttonText == null || buttonText.length() == 0) {
			leftBtn.setVisibility(View.GONE);
		} else {
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setText(buttonText);
		}
	}

	public void setLeftButtonClickListener(OnClickListener ocl) {
		leftBtn.setOnClickListener(ocl);
	}

	public Button getRightButton() {
		return rightBtn;
	}

	public Button getRightButton(String buttonText) {
		setRightButtonText(buttonText);
		return rightBtn;
	}

	/**
	 * set right button's visible or invisible by button's text length
	 */
	public void setRightButtonText(String buttonText) {
		if (buttonText == null || buttonText.length() == 0) {
			rightBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(buttonText);
		}
	}

	public void setRightButtonClickListener(OnClickListener ocl) {
		rightBtn.setOnClickListener(ocl);
	}

	public void setBackImageClickListener(OnClickListener ocl) {
		backImg.setOnClickListener(ocl);
	}

	public void setCloseImageClickListener(OnClickListener ocl) {
		closeImg.setOnClickListener(ocl);
	}

	/**
	 * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE. The same holds for the three
	 * visibility setters below.
	 */
	public void setBackVisible(int visible) {
		backImg.setVisibility(visible);
	}

	public void setCloseVisible(int visible) {
		closeImg.setVisibility(visible);
	}

	public void setLeftVisible(int visible) {
		leftBtn.setVisibility(visible);
	}

	public void setRightVisible(int visible) {
		rightBtn.setVisibility(visible);
	}

	/**
	 * Despite the parameter name, this sets the title text. The view is looked up again on each
	 * call rather than cached.
	 */
	public void setText(String buttonText) {
		TextView title = (TextView) findViewById(R.id.pp_white_title_text);
		title.setText(buttonText);
	}
}
