/*
 * Exposes one permission name string as a constant, nested under a permission class.
 */
package com.zalronor.kindergarten;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zalronor.kindergarten.permission.JPUSH_MESSAGE";
    }
}
