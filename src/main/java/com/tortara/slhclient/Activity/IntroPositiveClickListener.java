/*
 * Turns a dialog button press into IntroActivity.onCancelClick, passing the dialog and the pressed
 * button index unchanged; the activity is bound once through the static create factory.
 */
package com.tortara.slhclient.Activity;

import android.content.DialogInterface;

final class IntroPositiveClickListener implements DialogInterface.OnClickListener
{

	private final IntroActivity activity;


	private IntroPositiveClickListener( IntroActivity activity )
	{this.activity = activity;}


	public static DialogInterface.OnClickListener create( IntroActivity activity )
	{return new IntroPositiveClickListener( activity );}


	@Override
	public void onClick( final DialogInterface dialog, final int which )
	{activity.onCancelClick( dialog, which );}
}
