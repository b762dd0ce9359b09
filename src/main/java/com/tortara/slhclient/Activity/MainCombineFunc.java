package com.tortara.slhclient.Activity;

import android.support.v4.util.Pair;

import rx.functions.Func2;

/**
 * The first input is a Pair of scroll state and offset, the second a Pair of Boolean and Integer
 * like those PairCreator builds. The casts are unchecked.
 */
final class MainCombineFunc implements Func2
{

	private final MainActivity activity;


	private MainCombineFunc( MainActivity activity )
	{this.activity = activity;}


	public static Func2 create( MainActivity activity )
	{return new MainCombineFunc( activity );}


	@Override
	public Object call( final Object offset, final Object positionOffset )
	{return activity.combineScrollState( (Pair< Integer, Integer >) offset,
									(Pair< Boolean, Integer >) positionOffset );}
}
