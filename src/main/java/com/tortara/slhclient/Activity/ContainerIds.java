package com.tortara.slhclient.Activity;

import com.tortara.slhclient.MainApp;

/**
 * Ids of the logged-in user's containers on the app server.
 */
final class ContainerIds
{
	private ContainerIds()
	{}


	/**
	 * The usn of the logged-in user.
	 */
	static long getId()
	{return MainApp.getUserInfo().getUsn();}
}
