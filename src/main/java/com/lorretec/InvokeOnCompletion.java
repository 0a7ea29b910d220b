/*
 * Job node that runs a Throwable handler for its CoroutineJob. Both onCancellation and invoke pass
 * the cause straight to the handler, and invoke returns TaskResult.INSTANCE.
 */
package com.lorretec;

public final class InvokeOnCompletion extends JobHandlerNode<CoroutineJob> {

	public final UnaryFunction<Throwable, TaskResult> handler;

	public InvokeOnCompletion(CoroutineJob job, UnaryFunction<? super Throwable, TaskResult> handler) {
		super(job);
		// The unchecked cast narrows the handler's declared type; it only ever receives a
		// Throwable.
		this.handler = (UnaryFunction<Throwable, TaskResult>) handler;
	}

	@Override
	public void onCancellation(Throwable cause) {
		handler.invoke(cause);
	}

	@Override
	public Object invoke(Object o) {
		Throwable cause = (Throwable) o;
		handler.invoke(cause);
		return TaskResult.INSTANCE;
	}

	@Override
	public String toString() {
		return IntArrays.newBuilder("InvokeOnCompletion[").append(InvokeOnCompletion.class.getSimpleName())
				.append('@').append(Assertions2.hexAddress(this)).append(']').toString();
	}
}
