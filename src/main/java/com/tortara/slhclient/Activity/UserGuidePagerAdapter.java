/*
 * Pages through the user guide images. Each page inflates a layout, loads the image at the URL
 * built from its list entry with Glide, and adds itself to the container; destroyItem removes it
 * again. The page view itself is the key object returned to the pager, which isViewFromObject
 * compares by identity.
 */
package com.tortara.slhclient.Activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortara.slhclient.R;
import com.tortara.slhclient.pref.SettingPrefs;
import com.tortara.slhclient.util.AppUtils;

import java.util.List;

class UserGuidePagerAdapter extends PagerAdapter
{

	final UserGuideActivity activity;

	Context     context;

	List<String> images;

	public UserGuidePagerAdapter( UserGuideActivity activity, Context context, List images )
	{
		this.activity = activity;
		this.context  = context;
		this.images   = images;
	}

	private void closeGuide( View view )
	{
		SettingPrefs.setUserGuideShown( activity, false );
		activity.finish();
	}

	@Override
	public Object instantiateItem( ViewGroup container, final int position )
	{
		// Inflated with a null parent, so the layout params on the item's root are not applied;
		// the view is added to the container below.
		View      rootView      = LayoutInflater.from( context ).inflate( R.layout.slh_item_user_guide, null );
		ImageView contentImageView = ( ImageView ) rootView.findViewById( R.id.iv_content );
		Glide.with( activity )
		   .load( AppUtils.buildUrl( images.get(
				   position ) ) )
		   .into( contentImageView );
		// Attaching the page is this method's job; destroyItem later removes the same view by the
		// object returned here.
		container.addView( rootView );
		// a tap on the fourth page closes the guide
		if( position == 3 )
			rootView.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{closeGuide( view );}
			} );

		return rootView;
	}

	@Override
	public void destroyItem( ViewGroup container, int position, Object object )
	{container.removeView( ( View ) object );}

	@Override
	public boolean isViewFromObject( View view, Object object )
	{return view == object;}

	@Override
	public int getCount()
	{return images.size();}
}
