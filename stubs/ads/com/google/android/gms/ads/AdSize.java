/*
 * Stand-in for the ad service's AdSize (stubs/, see README): the ad service is not rebuilt here.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
