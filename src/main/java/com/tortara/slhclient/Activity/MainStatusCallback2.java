package com.tortara.slhclient.Activity;

/**
 * Passes every result straight to MainActivity.handleSecondaryStatus.
 */
final class MainStatusCallback2 implements com.a.a.au
{

	private final MainActivity activity;


	private MainStatusCallback2( MainActivity activity )
	{this.activity = activity;}


	public static com.a.a.au create( MainActivity activity )
	{return new MainStatusCallback2( activity );}


	@Override
	public void a( final com.a.a.an result )
	{activity.handleSecondaryStatus( result );}
}
