/*
 * An Android InputFilter that scans only the inserted range from start to end.
 */
package com.brareno.ui.internal;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops white space from what is typed. */
public class NonSpaceInputFilter implements InputFilter {
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			if (!Character.isWhitespace(source.charAt(i))) {
				kept.append(source.charAt(i));
			}
		}
		// null keeps the edit as typed; typing "a b" keeps "ab".
		return kept.length() == end - start ? null : kept;
	}
}
