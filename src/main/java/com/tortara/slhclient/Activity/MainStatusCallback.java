package com.tortara.slhclient.Activity;

/**
 * Passes every result straight to MainActivity.handleStatus.
 */
final class MainStatusCallback implements com.a.a.au
{

	private final MainActivity activity;


	private MainStatusCallback( MainActivity activity )
	{this.activity = activity;}


	public static com.a.a.au create( MainActivity activity )
	{return new MainStatusCallback( activity );}


	@Override
	public void a( final com.a.a.an result )
	{activity.handleStatus( result );}
}
