package com.tortara.slhclient.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Replaces the image tokens of an ImageTextView's text after each change. The replacement sets
 * the text again, which would call this watcher once more; the flag stops that second pass.
 */
class ImageTextWatcher implements TextWatcher {
    final ImageTextView view;
    private boolean replacing;

    ImageTextWatcher(ImageTextView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (replacing) {
            return;
        }
        replacing = true;
        try {
            CharSequence replaced = view.replaceImageTokens(s);
            if (replaced != s) {
                view.setText(replaced);
            }
        } finally {
            replacing = false;
        }
    }
}
