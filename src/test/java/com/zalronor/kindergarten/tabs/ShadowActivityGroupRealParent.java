package com.zalronor.kindergarten.tabs;

import android.app.ActivityGroup;

import com.zalronor.kindergarten.host.ShadowActivityRealParent;

import org.robolectric.annotation.Implements;

/**
 * Host workaround: every screen of the app is an ActivityGroup, whose default shadow
 * (ShadowActivityGroup) is not a ShadowActivityRealParent, so Activity.getParent() on a tab fails
 * with a ClassCastException. This shadow gives ActivityGroup the same getParent() fallback.
 */
@Implements(ActivityGroup.class)
public class ShadowActivityGroupRealParent extends ShadowActivityRealParent {
}
