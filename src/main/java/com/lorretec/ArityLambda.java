package com.lorretec;

public abstract class ArityLambda extends cy implements ud < Object > {
	private final int arity;

	/**
	 * getArity reports the arity. The continuation may be null, which is what the single-argument
	 * constructor passes.
	 */
	public ArityLambda ( int i , w < Object > continuation ) {
		super ( continuation ) ;
		this.arity = i;
	}

	@Override
	public int getArity ( ) {
		return this.arity;
	}

	// Without a completion the lambda is rendered from its signature
	@Override
	public String toString ( ) {
		String text ;
		if ( getCompletion ( ) == null ) {
			text = zw.OooO00o.OooO00o ( this ) ;
			ic.OooOOO0 ( text , "renderLambdaToString(this)" ) ;
		} else {
			text = super.toString();
		}
		return text;
	}

	public ArityLambda ( int i ) {
		this ( i , null ) ;
	}
}
