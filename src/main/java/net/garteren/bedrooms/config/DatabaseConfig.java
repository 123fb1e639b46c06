/*
 * Names the favorites table and its four columns. The database's version, file name and location
 * come from fixed values and the app's package name.
 */
package net.garteren.bedrooms.config;

import android.annotation.SuppressLint;

import net.garteren.bedrooms.PacketUtility;

public final class DatabaseConfig
{
	
	public static String		TABLE_FAVORITE	= "tbFavorite";

	public static String		KEY_ID_ALBUM	= "id_album";

	public static String		KEY_ID_IMAGE	= "id_image";

	public static String		KEY_NAME_IMAGE	= "name_image";

	public static String		KEY_URL_IMAGE	= "url_image";
	
	
	private final int			DB_VERSION		= 3;

	private final String		DB_NAME			= "dbBedroomsAlbum.sqlite";
	
	public int getDatabaseVersion()
	{
		return DB_VERSION;
	}
	
	public String getDatabaseName()
	{
		return DB_NAME;
	}
	
	@SuppressLint ("SdCardPath")
	public String getDatabasePath()
	{
		// Builds the app's private databases directory and ends it with a slash, so
		// getDatabaseFullPath can append the file name directly.
		return "/data/data/" + PacketUtility.getPacketName() + "/databases/";
	}
	
	public String getDatabaseFullPath()
	{
		return getDatabasePath() + DB_NAME;
	}
	
}
