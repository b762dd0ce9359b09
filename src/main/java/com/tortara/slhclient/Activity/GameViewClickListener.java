/*
 * Turns a click into a call to EventActivity.startGame, passing the GameView bound at creation and
 * the clicked button; the private constructor leaves create as the only way in.
 */
package com.tortara.slhclient.Activity;

import android.view.View;

import com.tortara.slhclient.minigame.engine.GameView;

final class GameViewClickListener implements View.OnClickListener
{

	private final GameView view;


	private GameViewClickListener( GameView view )
	{this.view = view;}


	public static View.OnClickListener create( GameView view )
	{return new GameViewClickListener( view );}


	@Override
	public void onClick( final View button )
	{EventActivity.startGame( view, button );}
}
