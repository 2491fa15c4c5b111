package com.zalronor.kindergarten.host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.KindergartenServer;

/**
 * The host's part for tests: one stub server per sandbox, which the app reaches through the
 * kindergarten.server setting, and waiting for work that comes back through the main looper.
 */
public final class TestHost {

	private static KindergartenServer server;

	private TestHost() {
	}

	/** Starts the stub server once and points the app at it; call before the app first makes a request. */
	public static synchronized KindergartenServer server() {
		if (server == null) {
			try {
				server = KindergartenServer.start(Paths.get("stubs/server/data"), 0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.setProperty("kindergarten.server", server.getAddress());
		}
		return server;
	}

	/** Runs the main looper until the condition holds, failing after timeoutMillis. */
	public static void await(String what, long timeoutMillis, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > deadline)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
