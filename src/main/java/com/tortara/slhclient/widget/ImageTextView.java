/*
 * TextView that swaps configured text tokens for inline images. Token-to-drawable pairs come from
 * two XML attributes, a text array of keys and an array resource of drawables matched by index, or
 * from addImage and addImageResource at runtime. replaceImageTokens builds one regex alternation
 * of all quoted keys, caches it in pattern, and turns each match into an ImageSpan. Adding an
 * image clears the cached pattern and re-renders the current text. Every constructor ends in
 * readAttributes, which also registers an ImageTextWatcher on the view.
 */
package com.tortara.slhclient.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tortara.slhclient.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageTextView extends TextView {

    /**
     * Maps each token to its drawable; a null drawable still registers the token, and such a token
     * is then removed from the text with no image in its place.
     */
    HashMap<String, Drawable> imageMap;

    /**
     * Compiled from the current keys; null means it is rebuilt on the next replaceImageTokens
     * call.
     */
    Pattern pattern;

    public ImageTextView(Context context) {
        super(context);
        readAttributes(null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    /**
     * Example: with keys ":a:" and ":b:", "x:a:y" gives "x", one U+FFFC character spanned with the
     * :a: drawable, then "y". With no map at all, src is returned unchanged.
     */
    CharSequence replaceImageTokens(CharSequence src) {
        if (imageMap != null) {
            if (pattern == null) {
                // Each key is quoted so regex characters in it match literally. The map only
                // exists once addImage has put a key, so at least one key is present and the
                // trailing "|" can always be deleted.
                StringBuilder sb = new StringBuilder();
                for (String key : imageMap.keySet()) {
                    sb.append(Pattern.quote(key));
                    sb.append("|");
                }
                sb.deleteCharAt(sb.length() - 1);
                // Grouping does not change what matches; m.group() returns the whole token either
                // way. Alternatives are tried in HashMap iteration order, which decides the match
                // when one key is a prefix of another.
                if (imageMap.size() > 1) {
                    sb.insert(0, "(");
                    sb.append(")");
                }
                pattern = Pattern.compile(sb.toString());
            }
            Matcher m = pattern.matcher(src);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int i = 0;
            while (m.find()) {
                // Copies the plain text between the previous match and this one.
                builder.append(src.subSequence(i, m.start()));
                Drawable d = imageMap.get(m.group());
                if (d != null) {
                    // Bounds must be set before the ImageSpan draws. The drawable is sized to its
                    // intrinsic dimensions, and the same instance is shared by every occurrence of
                    // the token.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    int iStart = builder.length();
                    // U+FFFC, the object replacement character, stands in for the image so each
                    // token takes exactly one character in the result.
                    builder.append(Character.toString((char) 0xFFFC));
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    // The span covers only that one character; EXCLUSIVE_EXCLUSIVE keeps text
                    // typed at its edges out of the span.
                    builder.setSpan(span, iStart, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Moves past the token whether or not a drawable was found, so a token with a null
                // drawable is dropped from the text.
                i = m.end();
            }
            // Copies any text after the last match; when nothing matched, this copies the whole
            // source.
            if (i < src.length()) {
                builder.append(src.subSequence(i, src.length()));
            }
            src = builder;
        }
        return src;
    }

    /**
     * Parses XML only when attrs is present and the view is not in the layout editor. The watcher
     * is added in every case.
     */
    void readAttributes(AttributeSet attrs) {
        if (attrs != null && !isInEditMode()  ) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextView);
            CharSequence[] keys = null;
            int[] drawables = null;

            final int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    // The styleable indices used here: 0 is the keys text array and 1 is a
                    // reference to an array resource of drawables.
                    case 0:
                        keys = a.getTextArray(i);
                        break;
                    case 1:
                        try {
                            // If the reference is missing, getResourceId returns 0,
                            // obtainTypedArray throws NotFoundException, drawables stays null, and
                            // no XML images are added.
                            TypedArray ta = getResources().obtainTypedArray(a.getResourceId(i, 0));
                            drawables = new int[ta.length()];
                            for (int j = 0; j < ta.length(); j++) {
                                drawables[j] = ta.getResourceId(j, 0);
                            }
                            // The nested array is recycled once its resource ids are copied out.
                            ta.recycle();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            // Pairs by position and ignores the surplus on the longer side; for example, 3 keys
            // and 2 drawables give 2 pairs.
            if (keys != null && drawables != null) {
                final int NN = Math.min(keys.length, drawables.length);
                for (int i = 0; i < NN; i ++) {
                    addImageResource(keys[i].toString(), drawables[i]);
                }
            }
            a.recycle();
        }
        addTextChangedListener(new ImageTextWatcher(this));
    }

    /**
     * A resource id of 0 maps to a null drawable. The key is still registered, so its tokens are
     * removed without an image.
     */
    public void addImageResource(String key, int mImageRes) {
        Drawable d = null;
        try {
            // Lollipop and later use the overload with an explicit null theme; earlier versions
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addImage(key, mImageRes != 0 ? getResources().getDrawable(mImageRes, null) : d);
            } else {
                addImage(key, mImageRes != 0 ? getResources().getDrawable(mImageRes) : d);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A repeated key replaces its earlier drawable. Clearing pattern forces the regex to be
     * rebuilt with the new key set. Non-empty current text is then run through the replacement
     * again via setText.
     */
    public void addImage(String key, Drawable image) {
        if (imageMap == null) imageMap = new HashMap<>();
        imageMap.put(key, image);
        pattern = null;
        if (getText() != null && getText().length() > 0) {
            setText(replaceImageTokens(getText()));
        }
    }
}
