/*
 * A compound input field built from one layout: an optional label, an auto-complete text box,
 * delete icons, a drop-down arrow, OK and error icons, and a progress bar. The constructor reads
 * text, hint and textSize from the XML attributes and wires the delete icons to clear the box. A
 * text watcher tracks whether the box is empty and updates status on every edit. The delete
 * handlers act only when status is NON_EMPTY, so status must stay in step with the text. Getters
 * expose the inner views so callers can drive the icons and the loading indicator.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

public class PPEditDropItem extends RelativeLayout {

	/**
	 * This class sets only EMPTY and NON_EMPTY, through the text watcher; callers can set the
	 * others through setStatus.
	 */
	enum EditStatus {
		EMPTY(R.drawable.pp_diag_edititem_icon_blank), NON_EMPTY(
				R.drawable.pp_diag_edititem_icon_blank), ERROR(R.drawable.pp_diag_edititem_icon_blank), OK(
				R.drawable.pp_diag_edititem_icon_blank);

		int resId;

		EditStatus(final int resId) {
			this.resId = resId;
		}
	}

	/**
	 * A reusable click handler that clears the box only when its status is NON_EMPTY; in other
	 * states the text is left as is.
	 */
	public static class DefaultOnClickListener implements
			android.view.View.OnClickListener {

		final PPEditDropItem editDropItem;

		public DefaultOnClickListener(PPEditDropItem editDropItem) {
			this.editDropItem = editDropItem;
		}

		@Override
		public void onClick(View v) {
			switch (editDropItem.status) {
			case EMPTY:
				break;
			case NON_EMPTY:
				editDropItem.edit.setText("");
				break;
			default:
				break;
			}
		}

	}

	Context ctx;
	TextView label;
	RelativeLayout layout_2;
	ImageView iv_del;
	ImageView iv_del2;
	ImageView iv_no;
	ImageView iv_ok;
	ImageView arrow_down;
	ProgressBar loading;
	AutoCompleteTextView edit;
	EditStatus status;
	boolean enable = true;

	public PPEditDropItem(Context context, AttributeSet attribute) {
		super(context, attribute);
		ctx = context;
		LayoutInflater.from(ctx).inflate(R.layout.pp_widget_editdropitem, this,
				true);

		layout_2 = (RelativeLayout) findViewById(R.id.pp_editdropitem_layout);
		String labelText = Utility.getString(getResources(), attribute, "text");
		String labelHint = Utility.getString(getResources(), attribute, "hint");
		String textSize = Utility
				.getString(getResources(), attribute, "textSize");

		// the container itself does not take focus
		setFocusable(false);

		do {
			label = (TextView) findViewById(R.id.diag_tv1);
			edit = (AutoCompleteTextView) findViewById(R.id.diag_auto_tv1);
			iv_del = (ImageView) findViewById(R.id.diag_iv_delete);
			iv_del2 = (ImageView) findViewById(R.id.diag_iv_delete2);
			iv_ok = (ImageView) findViewById(R.id.diag_iv_check_ok);
			iv_no = (ImageView) findViewById(R.id.diag_iv_check_no);
			arrow_down = (ImageView) findViewById(R.id.diag_arrow_down);
			loading = (ProgressBar) findViewById(R.id.pp_edit_prog);
			status = EditStatus.EMPTY;
		} while (false);

		do {
			// With no label text, the label view is removed from the layout instead of hidden.
			if (labelText != null && labelText.length() > 0) {
				label.setText(labelText);
				label.setVisibility(View.VISIBLE);
			} else {
				removeView(label);
			}
		} while (false);

		do {
			edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			edit.setHint(labelHint);
			// For example, "14sp" is cut to "14" and applied as 14 in SP units. Whatever unit the
			// attribute named, the size is always applied as SP.
			if (textSize != null) {
				// strip the two-letter unit suffix (e.g. "sp") from the attribute value
				edit.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						Float.parseFloat(textSize.substring(0, textSize
								.length() - 2)));
			}
			edit.setDropDownVerticalOffset(-4);
			edit.setDropDownBackgroundResource(R.drawable.pp_edititem_bg_normal);
			Utility.setGlobalFont(edit);
		} while (false);

		do {
			// At this point enable still holds its initial true, so both delete icons get their
			// clear listeners. A later setDisable call does not remove them.
			if (enable) {
				iv_del.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (status) {
						case NON_EMPTY:
							edit.setText("");
							break;
						default:
							break;
						}
					}
				});
				iv_del2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (status) {
						case NON_EMPTY:
							edit.setText("");
							break;
						default:
							break;
						}
					}
				});
			}
		} while (false);

		edit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Clearing the text, including from a delete icon, lands here with an empty editable
			// and returns status to EMPTY. When there is text and the field is enabled, the delete
			// icon beside the arrow is shown if the arrow is visible; otherwise the second delete
			// icon is shown.
			public void afterTextChanged(Editable s) {
				if (s.length() <= 0) {
					setStatus(EditStatus.EMPTY);
				} else {
					setStatus(EditStatus.NON_EMPTY);
					if (enable) {
						if (arrow_down.getVisibility() == VISIBLE) {
							iv_del.setVisibility(View.VISIBLE);
						} else {
							iv_del2.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});

		do {
			edit.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						layout_2
								.setBackgroundResource(R.drawable.pp_edititem_bg_focused);
					} else {
						layout_2
								.setBackgroundResource(R.drawable.pp_edititem_bg_normal);
					}
				}
			});
		} while (false);

		do {
			arrow_down.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((AutoCompleteTextView) PPEditDropItem.this.edit)
							.showDropDown();
				}
			});
		} while (false);
	}

	public AutoCompleteTextView getAutoCompleteTextView() {
		return edit;
	}

	public EditText getEdit() {
		return edit;
	}

	public String getEditVal() {
		return edit.getEditableText().toString();
	}

	public ImageView getIconArrow() {
		return arrow_down;
	}

	public ImageView getIconNO() {
		return iv_no;
	}

	public ImageView getIconOK() {
		return iv_ok;
	}

	public TextView getLabel() {
		return label;
	}

	public ProgressBar getLoading() {
		return loading;
	}

	public void selectedNextFocus(final View v) {
		// Replaces any earlier item click listener, so only the last view passed here gets focus
		// after a suggestion is picked.
		edit.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View itemView, int position,
					long id) {
				v.requestFocus();
			}
		});
	}

	/**
	 * Besides disabling the box itself, clearing the flag stops the text watcher from showing the
	 * delete icons.
	 */
	public void setDisable() {
		enable = false;
		edit.setEnabled(false);
		edit.setClickable(false);
	}

	public void setEnable() {
		enable = true;
		edit.setEnabled(true);
		edit.setClickable(true);
	}

	public void setStatus(EditStatus status) {
		this.status = status;
	}

	public void showDropDown() {
		edit.showDropDown();
	}

}
