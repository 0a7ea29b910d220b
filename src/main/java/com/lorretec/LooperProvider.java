/*
 * Empty interface; Impl only holds the Looper passed to its constructor.
 */
package com.lorretec;

import android.os.Looper;

public interface LooperProvider {

	public static class Impl implements LooperProvider {
		public final Looper looper;

		public Impl(Looper looper) {
			this.looper = looper;
		}
	}
}
