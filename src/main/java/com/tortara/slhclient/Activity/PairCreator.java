/*
 * Stateless Func2 shared as one singleton that zips an idle flag and an offset into a Pair of
 * Boolean and Integer; an input of the wrong type throws ClassCastException.
 */
package com.tortara.slhclient.Activity;

import android.support.v4.util.Pair;

import rx.functions.Func2;

final class PairCreator implements Func2
{

	private static final PairCreator INSTANCE = new PairCreator();


	private PairCreator()
	{}


	public static Func2 getInstance()
	{return INSTANCE;}


	@Override
	public Object call( final Object isIdle, final Object offset )
	{return new Pair< Boolean, Integer >( (Boolean) isIdle, (Integer) offset );}
}
