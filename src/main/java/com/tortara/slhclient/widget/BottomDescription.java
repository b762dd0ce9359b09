/*
 * Compound view with three content areas: an image, an HTML text block and a WebView. Only one of
 * them is visible at a time. setNote looks at the note's prefix and sends it to the image loader,
 * the WebView or the HTML text view. The attribute constructor also styles the header from XML:
 * the background color of the HTML area, plus the title text and its color.
 */
package com.tortara.slhclient.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;

public class BottomDescription extends FrameLayout {
    /**
     * Cached from the inflated layout by inflateLayout; setContentViewVisibility switches among
     * these three.
     */
    private ImageView imageView;
    private WebView webView;
    private LinearLayout htmlLayout;

    public BottomDescription(Context context) {
        super(context);

        inflateLayout(context);
    }

    public BottomDescription(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates first, because htmlLayout and tv_title must exist before the attributes are
        // applied to them.
        View root = inflateLayout(context);

        //attrs
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomDescription);
        // Reads the styleable by index (0 background color, 1 title, 2 title color); an unset
        // color falls back to -1.
        int headerBackgroundColor = a.getColor(0, -1);
        String titleText = a.getString(1);
        int titleColor = a.getColor(2, -1);
        // Recycled right after the reads; the TypedArray must not be touched after this.
        a.recycle();

        // The header background goes on the HTML content layout, not on the whole widget.
        htmlLayout.setBackgroundColor(headerBackgroundColor);
        ((TextView)root.findViewById(R.id.tv_title)).setText(titleText);
        ((TextView)root.findViewById(R.id.tv_title)).setTextColor(titleColor);
    }

    private View inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.slh_widget_bottom_description, this);

        imageView = (ImageView) root.findViewById(R.id.iv_content);
        htmlLayout = (LinearLayout) root.findViewById(R.id.la_html_content);
        webView = (WebView) root.findViewById(R.id.wv_body);

        return root;
    }

    /**
     * Compares by identity: the matching view becomes VISIBLE and the other two GONE; a view that
     * is none of the three hides all of them.
     */
    private void setContentViewVisibility(View dstView) {
        imageView.setVisibility(imageView == dstView ? View.VISIBLE:View.GONE);
        htmlLayout.setVisibility(htmlLayout == dstView ? View.VISIBLE:View.GONE);
        webView.setVisibility(webView == dstView ? View.VISIBLE:View.GONE);
    }

    public void setContentHtml(String note) {
        setContentViewVisibility(htmlLayout);

        // Looked up again on each call instead of being cached like the other content views.
        TextView tvBody = (TextView)findViewById(R.id.tv_body);

        tvBody.setText(Html.fromHtml(note));
    }

    public void setContentImage(String imgUrl) {
        setContentViewVisibility(imageView);

        // The raw note goes through AppUtils.buildUrl before Glide loads it, and centerCrop fills
        // the ImageView bounds.
        Glide.with(this.getContext()).load(AppUtils.buildUrl(imgUrl)).
                centerCrop().
                into(imageView);
    }

    public void setContetWebView(String note) {
        setContentViewVisibility(webView);

        // Loads the string as UTF-8 HTML with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, note, "text/html", "utf-8", null);
    }

    public void setNote(String note) {
        if ( note != null ) {
            if ( note.toLowerCase().startsWith("http") ) {
                setContentImage(note);
            } else if (note.toLowerCase().trim().startsWith("<html>")) {
                setContetWebView(note);
            } else {
                setContentHtml(note);
            }
        }
    }
}
