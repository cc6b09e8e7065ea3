/*
 * A Runnable that can also be handed an argument of type T through setup.
 */
package com.raltalia.glad3.winter.landscape.common;

public interface ExtendedRunnable<T> extends Runnable {
	
	public void setup( T args );
}
