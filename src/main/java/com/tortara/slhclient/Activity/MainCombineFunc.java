package com.tortara.slhclient.Activity;

import android.support.v4.util.Pair;

import rx.functions.Func2;

/**
 * Both inputs must be Pairs of Boolean and Integer, like those PairCreator builds. The casts are
 * unchecked.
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
	{return activity.combineStatus( (Pair< Boolean, Integer >) offset,
									(Pair< Boolean, Integer >) positionOffset );}
}
