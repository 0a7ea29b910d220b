/*
 * Base class for lambda objects that report a fixed arity and build on a restricted suspending
 * coroutine. The coroutine may have no continuation, and toString picks its rendering based on
 * whether getCompletion returns null.
 */
package com.lorretec;

public abstract class ArityLambda extends RestrictedSuspendCoroutine implements ArityFunction < Object > {
	private final int arity;

	public ArityLambda ( int arity , Continuation < Object > continuation ) {
		super ( continuation ) ;
		this.arity = arity;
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
			text = ReflectionSupport.factory.renderLambdaToString ( this ) ;
			Checks.checkNotNullExpressionValue ( text , "renderLambdaToString(this)" ) ;
		} else {
			text = super.toString();
		}
		return text;
	}

	/**
	 * Passes a null continuation to the main constructor.
	 */
	public ArityLambda ( int arity ) {
		this ( arity , null ) ;
	}
}
