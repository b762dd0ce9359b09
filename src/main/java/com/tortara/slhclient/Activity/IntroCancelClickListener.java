/*
 * Turns a dialog button press into IntroActivity.continueToLogin, passing the dialog and the
 * pressed button index unchanged; the activity is bound once through the static create factory.
 */
package com.tortara.slhclient.Activity;

import android.content.DialogInterface;

final class IntroCancelClickListener implements DialogInterface.OnClickListener
{

	private final IntroActivity activity;


	private IntroCancelClickListener( IntroActivity activity )
	{this.activity = activity;}


	public static DialogInterface.OnClickListener create( IntroActivity activity )
	{return new IntroCancelClickListener( activity );}


	@Override
	public void onClick( final DialogInterface dialog, final int which )
	{activity.continueToLogin( dialog, which );}
}
