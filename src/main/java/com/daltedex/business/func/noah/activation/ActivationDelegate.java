/*
 * Lets activation be handed to other code: with a delegate set, Activator calls it instead of
 * starting its own thread.
 */
package com.daltedex.business.func.noah.activation;

public interface ActivationDelegate {

	public void activate(ActivationCallback callback);

	interface ActivationCallback {
	}
}
