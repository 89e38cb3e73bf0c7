/*
 * Single-method contract for a component that can be started; Bootstrap registers itself as one.
 */
package com.daltedex.business.func.noah;

public interface Initializer {
	public void start();
}
