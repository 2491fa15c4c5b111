/*
 * Replaces Robolectric's shadow for every ActivityGroup so that getParent can still report the
 * parent an activity was attached with. Robolectric injects the instance into realActivity, and
 * getParent reads that instance's mParent field only when the inherited lookup returns null.
 */
package com.zalronor.kindergarten.host;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host workaround: Robolectric's getParent() ignores the parent that Activity.attach sets for the
 * children of an ActivityGroup (MainActivity's tabs); fall back to it. Every app activity is itself
 * an ActivityGroup (BaseActivity), whose shadow is ShadowActivityGroup, so this shadow takes that
 * place: a shadow of Activity would not be the shadow of those instances.
 */
@Implements(ActivityGroup.class)
public class ShadowActivityRealParent extends ShadowActivityGroup {

	@RealObject
	private Activity realActivity;

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		// A non-null answer from the stock shadow always wins. Only a null answer falls through to
		// the field, which is read by reflection.
		return parent != null ? parent : ReflectionHelpers.<Activity>getField(realActivity, "mParent");
	}
}
