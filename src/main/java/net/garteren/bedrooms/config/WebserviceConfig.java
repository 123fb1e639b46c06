/*
 * Builds the feed addresses by concatenation: the album and image XML files sit under one feed
 * folder on the server domain.
 */
package net.garteren.bedrooms.config;

public interface WebserviceConfig {
	public static final String SERVER_DOMAIN = "http://www.bedroom-gallery.example/";
	public static final String ALBUM_DOMAIN = SERVER_DOMAIN + "cdn/xml/";
	public static final String URL_ALBUM = ALBUM_DOMAIN + "bedroom_albums.xml";
	public static final String URL_IMAGE = ALBUM_DOMAIN + "images.xml";
}
