/*
 * Shadows the platform's hidden SDK-sandbox authority so that its static check answers false for
 * every context and intent, the null context included, and activity starts go on as ordinary app
 * starts.
 */
package com.zalronor.kindergarten.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host workaround: LocalActivityManager's children start through ActivityThread, which asks the
 * SDK-sandbox authority with a null context under Robolectric. An app activity is never a
 * sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Both arguments are ignored, so a null context cannot throw here.
		return false;
	}
}
