/*
 * Installs one Bootstrap as the app's Initializer with AppStateRegistry; when start() is called,
 * it sets up the toast presentation through ToastNotifier.
 */
package com.daltedex.business.func.noah;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.presentation.ToastNotifier;

public final class Bootstrap implements Initializer {
	private static volatile Bootstrap instance;
	private static final Object lock = new Object();

	private Bootstrap() {
	}

	public static void install() {
		// Double-checked locking on the volatile field. The unlocked check skips the lock once the
		// instance exists, and the second check stops two threads from each creating one.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new Bootstrap();
				}
			}
		}

		// Runs on every install() call, so repeated calls re-register the same instance.
		com.daltedex.business.AppStateRegistry.setInitializer(instance);
	}


	@Override
	public void start() {
		runPresentation();
	}

	public void runPresentation() {
		// A failure while setting up the presentation is printed and swallowed, so start() never
		// throws to its caller.
		try {
			com.daltedex.business.func.noah.presentation.ToastNotifier toastNotifier = ToastNotifier.getInstance(bbase.getApplication());
			toastNotifier.initPresentation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
