package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;

import java.lang.reflect.Method;

/**
 * A ListView whose background and drawn children are clipped to a rounded rectangle of RADIUS.
 */
public class RoundedRectListView extends ListView {
    /**
     * Shared by all instances and read from resources only once, by the first constructor. -1
     * marks it as not yet loaded.
     */
    private static float RADIUS = -1f;
    private Path mClip;

    public RoundedRectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if(RADIUS < 0) {
            RADIUS = context.getResources().getDimensionPixelOffset(R.dimen.pp_listview_radius);
        }
        
        init();
    }
    
    private void init() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(RADIUS);
        normal.setColor(0xfff2f2f2);    // list background color
        setBackgroundDrawable(normal);
        
        // A transparent cache hint keeps scrolling from painting a solid rectangle over the
        // rounded corners.
        setCacheColorHint(Color.TRANSPARENT);
        
        setVerticalFadingEdgeEnabled(false);
        
        // custom list selector
        StateListDrawable listSelector = new StateListDrawable();
        // pressed state
        listSelector.addState(PRESSED_ENABLED_STATE_SET, new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0xffe6e6e6, 0xffe6e6e6}));
        // empty state
        listSelector.addState(EMPTY_STATE_SET, new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0xfff2f2f2, 0xfff2f2f2}));

        setSelector(listSelector);
        
        // setOverscrollFooter is looked up reflectively on API 9 and above. Passing null removes
        // the footer drawable.
        if(Build.VERSION.SDK_INT >= 9)
            // remove overscroll footer drawable when listview reaches to its end.
            try{
                Method m = this.getClass().getMethod("setOverscrollFooter", Drawable.class);
                if( m != null) {
                    m.invoke(this, new Object[] {null});
                }
            }catch(Throwable e){
                 // optional; failures are ignored
            }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip is applied between save and restore so it does not leak into later drawing.
        canvas.save();
        try {
            // Any failure is logged and the children are drawn unclipped. That includes a null
            // mClip if drawing happens before onSizeChanged.
            canvas.clipPath(mClip);
        } catch(Throwable e) {
            PPLog.d("pplus_temp", "clipPath failed:" + e.toString());
        }
        
        super.dispatchDraw(canvas);
        
        canvas.restore();
    }
    
    @Override
    protected void onSizeChanged(int view_w, int view_h, int oldw, int oldh) {
        super.onSizeChanged(view_w, view_h, oldw, oldh);
        
        // rounded clip matching the view bounds
        mClip = new Path();
        // A 300x500 view with RADIUS 8 gets a path covering 0..300 by 0..500 with 8 px corners.
        RectF mmm = new RectF(0,0,view_w, view_h);
        mClip.addRoundRect(mmm, RADIUS, RADIUS, Path.Direction.CW);
    }
    
    /**
     * Avoid to capture the blank item as the click item.
     * 
     * @param view {@link View}
     * @param position Item position
     * @param id Item id
     * @return true when a blank item is clicked, otherwise the result of the normal item click
     */
	@Override
	public boolean performItemClick(View view, int position, long id) {
	    // Check if the item is data.
		ListAdapter mAdapter = getAdapter(); 
		// Positions at or beyond getItemCount are filler rows. Their clicks are consumed and never
		// reach the click listener.
		if (mAdapter instanceof PPListAdapter && 
				position >= ((PPListAdapter)mAdapter).getItemCount())
			return true;
		else
			return super.performItemClick(view, position, id);
	}
}
