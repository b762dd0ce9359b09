/*
 * Supplies the two pages of the point history pager and builds their custom tab labels. Position 0
 * gets a new AccPointTransactionFragment and any other position a new PointRecordsFragment, while
 * the titles come from a fixed two-entry array. createTabView builds the label for each position
 * once and caches it, so repeated calls return the same TextView.
 */
package com.tortara.slhclient.Activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tortara.slhclient.R;
import com.tortara.slhclient.fragment.AccPointTransactionFragment;
import com.tortara.slhclient.fragment.PointRecordsFragment;

public class PointTabAdapter extends FragmentStatePagerAdapter
{


	final PointTransactionActivity activity;

	private final int tabCount;

	private final String[] tabTitles;

	/**
	 * One cached label per tab, filled lazily by createTabView; the index matches the pager
	 * position.
	 */
	private final TextView[] tabViews;


	public PointTabAdapter( PointTransactionActivity activity, FragmentManager fragmentManager, Context context )
	{
		super( fragmentManager );

		this.activity  = activity;
		this.tabCount  = 2;
		this.tabTitles = new String[]{"적립내역", "교환내역"};
		this.tabViews  = new TextView[tabCount];
	}


	/**
	 * There is no bounds check here: every position other than 0 falls to the records fragment,
	 * and getCount limits positions to 0 and 1.
	 */
	@Override
	public Fragment getItem( final int position )
	{return position == 0 ?
			AccPointTransactionFragment.newInstance() : PointRecordsFragment.newInstance();}

	@Override
	public int getCount()
	{return tabCount;}

	/**
	 * A position outside 0..1 throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public CharSequence getPageTitle( final int position )
	{return tabTitles[position];}


	public View createTabView( final int position )
	{
		if( tabViews[position] != null )
		{return tabViews[position];}

		final TextView     textView   = new android.support.v7.widget.AppCompatTextView( activity );
		// Reads the tab text appearance from the design library's TabLayout style; the TypedArray
		// is recycled right after the one lookup.
		final TypedArray   attributes =
				activity.obtainStyledAttributes( null, android.support.design.R.styleable.TabLayout, 0, R.style.Widget_Design_TabLayout   );
		// The selected state comes first because a ColorStateList uses the first entry that
		// matches, and a selected tab is also enabled; in the other order it would always get dim
		// gray.
		final ColorStateList textColor   = new ColorStateList(
				new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_enabled}},
				new int[]{activity.getResources().getColor( R.color.slh_font_red )
						, activity.getResources().getColor( R.color.slh_font_dim_gray )} );
		textView.setTextAppearance( activity, attributes.getResourceId( android.support.design.R.styleable.TabLayout_tabTextAppearance, R.style.TextAppearance_Design_Tab ) );
		attributes.recycle();
		// Placed after setTextAppearance, which would otherwise replace this colour with the
		// appearance's own.
		textView.setTextColor( textColor );
		textView.setTypeface( null, Typeface.BOLD );
		textView.setMaxLines( 2 );
		textView.setEllipsize( TextUtils.TruncateAt.END );
		textView.setGravity( Gravity.CENTER );
		textView.setVisibility( View.VISIBLE );
		textView.setText( this.getPageTitle( position ) );
		// Also after setTextAppearance, overriding its size with a fixed 17dp.
		textView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 17f );


		tabViews[position] = textView;

		return tabViews[position];
	}
}
