/*
 * Groups the app's fixed keys for ads, social sharing, analytics and maps as static string
 * constants.
 */
package net.garteren.bedrooms.config;

public class Constant {
	public static final String INTERSTITIAL_ADMOB_KEY = "";
	public static final String BANNER_ADMOB_KEY = "";
	public static final String TWITTER_KEY = "";
	public static final String FACEBOOK_KEY = "";
	public static final String GOOGLE_ANALYTIC_KEY = "YOUR_GOOGLE_ANALYTIC_KEY";
	public static final String GOOGLE_MAP_KEY ="";
}
