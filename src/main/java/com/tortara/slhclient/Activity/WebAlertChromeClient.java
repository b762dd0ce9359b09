package com.tortara.slhclient.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebAlertChromeClient extends WebChromeClient
{

	final WebViewActivity activity;

	WebAlertChromeClient( WebViewActivity activity )
	{
		super();
		this.activity = activity;
	}

	/**
	 * Returning true means the page's alert is handled here. The script stays blocked until
	 * result.confirm() runs from the OK button, or at once if the dialog cannot be shown,
	 * and the dialog cannot be cancelled.
	 */
	@Override
	public boolean onJsAlert( WebView view, String url, String message, final JsResult result )
	{

		try
		{
			new AlertDialog.Builder( activity )
					.setTitle( "알림" )
					.setMessage( message )
					.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
					{
						public void onClick( DialogInterface dialog, int which )
						{result.confirm();}
					} )
					.setCancelable( false )
					.create()
					.show();
		}
		catch( Exception e )
		{result.confirm();}

		return true;
	}
}
