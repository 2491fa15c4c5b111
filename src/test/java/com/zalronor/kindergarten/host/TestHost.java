/*
 * Holds the static helpers the tests share: a stub server started on first use, whose address
 * becomes a system property, and a polling wait that drains the main looper between checks.
 * nextStarted and awaitWorkersIdle are both built on await. One watches an activity's started
 * intents; the other watches the app's three executor pools.
 */
package com.zalronor.kindergarten.host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalronor.kindergarten.lib.common.async.AsyncExecutor;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.KindergartenServer;

/**
 * The host's part for tests: one stub server per sandbox, which the app reaches through the
 * kindergarten.server setting, and waiting for work that comes back through the main looper.
 */
public final class TestHost {

	/**
	 * Once set, it stays for the whole JVM; nothing here stops or clears it.
	 */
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
			// The property is set only after a successful start. A failing start throws
			// UncheckedIOException and leaves server null, so the next call tries again.
			System.setProperty("kindergarten.server", server.getAddress());
		}
		return server;
	}

	/** Runs the main looper until the condition holds, failing after timeoutMillis. */
	public static void await(String what, long timeoutMillis, BooleanSupplier condition) {
		// With a timeout of 20000, the loop gives up only once a check fails more than 20 s after
		// entry.
		long deadline = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			// The looper is idled before each check so that callbacks posted from worker threads
			// have run. The condition is checked at least once, even with a timeout of 0.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// The deadline is tested only after a failed check, so a condition that holds at the
			// last poll still passes; fail throws, and that ends the loop.
			if (System.currentTimeMillis() > deadline)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// On interrupt the flag is restored and the method returns without the condition
				// holding, so a return here is not proof of success.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** Waits for the activity that from starts next, within timeoutMillis; returns the intent that starts it. */
	public static Intent nextStarted(Activity from, long timeoutMillis) {
		// peek leaves the intent queued so the loop can keep checking. The get below then removes
		// it, so the next call waits for a later start.
		await("the next screen after " + from.getClass().getSimpleName(), timeoutMillis,
				() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Waits until the app's worker pools have nothing running or queued, so that work a test
	 * started (a second login, say) cannot write into the next test's database and settings.
	 */
	public static void awaitWorkersIdle() {
		// Each pool gets its own 20 s wait, so the whole call can take up to 60 s.
		for (String name : new String[] {"jsonExecutor", "imageExecutor", "mixExecutor"}) {
			// The pools are read by name from static fields of AsyncExecutor, so these names must
			// match those fields.
			ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(AsyncExecutor.class, name);
			await("the app's " + name, 20000, () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		}
	}
}
