package com.zalronor.kindergarten;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
