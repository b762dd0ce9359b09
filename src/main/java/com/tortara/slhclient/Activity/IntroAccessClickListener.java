/*
 * Turns a dialog button press into IntroActivity.dismissAndExit, passing the dialog and the
 * pressed button index unchanged; the activity is bound once through the static create factory.
 */
package com.tortara.slhclient.Activity;

import android.content.DialogInterface;

final class IntroAccessClickListener implements DialogInterface.OnClickListener
{

	private final IntroActivity activity;


	private IntroAccessClickListener( IntroActivity activity )
	{this.activity = activity;}


	public static DialogInterface.OnClickListener create( IntroActivity activity )
	{return new IntroAccessClickListener( activity );}


	@Override
	public void onClick( final DialogInterface dialog, final int which )
	{activity.dismissAndExit( dialog, which );}
}
