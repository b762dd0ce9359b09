/*
 * Builds a labelled text-entry row from a layout resource, taking its label, hint and text size
 * from the XML attributes it is given. A text watcher keeps the status field in step with whether
 * the field holds text, and the row's click handler reads that status to decide whether to clear
 * the field. Focus on the field swaps the inner layout's background between a focused and a normal
 * drawable. The OK, NO and progress views are only looked up here and handed out through getters
 * for callers to drive.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

public class PPEditItem extends RelativeLayout {
	RelativeLayout layout_2;
	EditText        edit;
	TextView        label;
	ImageView       iv_del;
	ImageView       iv_ok;
	ImageView       iv_no;
	ProgressBar     loading;
	/**
	 * Set to EMPTY or NON_EMPTY by the text watcher; both the row click handler and
	 * DefaultOnClickListener read it to decide whether a click clears the field.
	 */
	EditStatus	status;

	public PPEditItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating with attachToRoot true makes the layout's views children of this widget, which
		// the findViewById calls below depend on.
		LayoutInflater.from(context).inflate(R.layout.pp_widget_edititem, this, true);
		this.layout_2 = (RelativeLayout)findViewById(R.id.pp_edititem_layout);
		// Each attribute is read by name and may come back null when the XML leaves it out; the
		// checks below handle null text and null size.
		String labelTxt = Utility.getString(getResources(), attrs, "text");
		String hint = Utility.getString(getResources(), attrs, "hint");
		String textSize = Utility.getString(getResources(), attrs, "textSize");
		
		// 이 레이아웃 자체는 포커스를 받지 않도록 함
		setFocusable(false);
		
		label = (TextView)findViewById(R.id.diag_tv1);
		edit  = (EditText)findViewById(R.id.diag_et1);
		iv_del= (ImageView)findViewById(R.id.diag_iv_delete);
		iv_ok = (ImageView)findViewById(R.id.diag_iv_check_ok);
		iv_no = (ImageView)findViewById(R.id.diag_iv_check_no);
		loading = (ProgressBar)findViewById(R.id.pp_edit_prog);

		status = EditStatus.EMPTY;
		if (labelTxt != null && labelTxt.length() > 0) {
			label.setText(labelTxt);
			label.setVisibility(View.VISIBLE);
		} else {
			// With no label text the label view is taken out of the layout entirely instead of
			// being hidden.
			removeView(label);
		}

		edit.setHint(hint);
		
		// textSize 속성 값에서 "sp" 단위를 떼어냄
		if (textSize != null) { 
			// Drops the last two characters and parses the rest as sp, so "14sp" becomes 14f; a
			// value whose remaining prefix is not a number makes parseFloat throw.
			edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(textSize.substring(0, textSize.length()-"sp".length()))); 
		}
		// Keeps the soft keyboard from switching to its full-screen extract editor, so the field
		// stays visible while typing.
		edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		Utility.setGlobalFont(edit);
		
		// A tap on the row clears the field only while status is NON_EMPTY; in any other status it
		// does nothing.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(status) {
					case NON_EMPTY: edit.setText(""); break;
					default: break;
				}
			}
		});
		
		iv_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edit.setText("");
			}
		});
		
		
		edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Status follows the length after every edit, so deleting the last character sets
				// EMPTY.
				EditStatus status = s.length() > 0 ? EditStatus.NON_EMPTY : EditStatus.EMPTY;
				if(EditStatus.EMPTY == status){
					setStatus(status);
				}else{
					setStatus(status);
					iv_del.setVisibility(View.VISIBLE);
				}
			}
		});
		
		edit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					layout_2.setBackgroundResource(R.drawable.pp_edititem_bg_focused);
				} else {
					layout_2.setBackgroundResource(R.drawable.pp_edititem_bg_normal);
				}
			}
		});
	}
	
	public void setStatus(EditStatus status) {
		this.status = status;
	}
	public EditText getEdit() {
		return edit;
	}
	
	public String getEditVal() {
		return edit.getEditableText().toString();
	}
	
	public TextView getLabel() {
		return label;
	}

	public ImageView getIconOK() {
		return iv_ok;
	}

	public ImageView getIconNO() {
		return iv_no;
	}
	
	public ProgressBar getLoading() {
		return loading;
	}

	/**
	 * Applies the same rule as the row's own click handler, so other views can clear this field
	 * only when it holds text.
	 */
	public class DefaultOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch(status) {
				case NON_EMPTY: edit.setText(""); break;
				default: break;
			}
		}
	}

	/**
	 * Each constant stores a drawable resource id in resId.
	 */
	enum EditStatus {
		EMPTY(R.drawable.pp_diag_edititem_icon_blank),
		NON_EMPTY(R.drawable.pp_diag_edititem_icon_blank),
		ERROR(R.drawable.pp_diag_edititem_icon_blank),
		OK(R.drawable.pp_diag_edititem_icon_blank);
		int resId;
		
		EditStatus(int resId) {
			this.resId = resId;
		}
	}
}
