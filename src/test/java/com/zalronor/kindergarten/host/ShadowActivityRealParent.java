package com.zalronor.kindergarten.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host workaround: Robolectric's getParent() ignores the parent that Activity.attach sets for the
 * children of an ActivityGroup (MainActivity's tabs); fall back to it.
 */
@Implements(Activity.class)
public class ShadowActivityRealParent extends ShadowActivity {

	@RealObject
	private Activity realActivity;

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.<Activity>getField(realActivity, "mParent");
	}
}
