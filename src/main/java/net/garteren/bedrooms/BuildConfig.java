package net.garteren.bedrooms;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
