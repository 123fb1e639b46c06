/*
 * Stores favorite images. Reads go through PrepareStatement.select with a WHERE text and an
 * ImageMapper; writes go through a bound INSERT or a built DELETE string. One PrepareStatement,
 * made from the given Context, serves every call.
 */
package net.garteren.bedrooms.database;

import android.content.Context;

import java.util.List;

import net.garteren.bedrooms.config.DatabaseConfig;
import net.garteren.bedrooms.database.binder.ImageBinder;
import net.garteren.bedrooms.database.mapper.ImageMapper;
import net.garteren.bedrooms.object.Image;

public final class DatabaseUtility
{
	
	private PrepareStatement	statement;
	
	public DatabaseUtility(Context context)
	{
		statement = new PrepareStatement(context);
	}
	
	/**
	 * Placeholder order must match ImageBinder: image id, album id, name, URL. OR REPLACE puts in
	 * the new row where a uniqueness constraint would otherwise reject it.
	 */
	private static String	STRING_SQL_INSERT_INTO_TABLE_FAVORITE	= "INSERT OR REPLACE INTO "
																			+ DatabaseConfig.TABLE_FAVORITE
																			+ "("
																			+ DatabaseConfig.KEY_ID_IMAGE
																			+ ","
																			+ DatabaseConfig.KEY_ID_ALBUM
																			+ " ,"
																			+ DatabaseConfig.KEY_NAME_IMAGE
																			+ " ,"
																			+ DatabaseConfig.KEY_URL_IMAGE
																			+ ") VALUES (?, ?, ?, ?)";
	
	// Doubles single quotes so a value cannot break out of an SQL string literal
	private static String escape(String value)
	{
		// Example: it's becomes it''s; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	// Favorite
	public List<Image> getAllFavorite()
	{
		return this.statement.select(DatabaseConfig.TABLE_FAVORITE, "*", "", new ImageMapper());
	}
	
	public boolean checkFavorite(String imageID)
	{
		List<Image> list = this.statement.select(DatabaseConfig.TABLE_FAVORITE, "*",
				DatabaseConfig.KEY_ID_IMAGE + " = '" + escape(imageID) + "'", new ImageMapper());
		// Any row with this image id counts, whatever its album.
		if (list.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	public boolean insertFavorite(Image img)
	{
		return this.statement.insert(STRING_SQL_INSERT_INTO_TABLE_FAVORITE, img, new ImageBinder());
	}
	
	public boolean deleteFavorite(Image img)
	{
		// Removes only rows where both the image id and the album id match; the quote before "and"
		// closes the literal, so the SQL still parses.
		String sql = "DELETE FROM " + DatabaseConfig.TABLE_FAVORITE + " where " + DatabaseConfig.KEY_ID_IMAGE + "='"
				+ escape(img.getId()) + "'and " + DatabaseConfig.KEY_ID_ALBUM + "='" + escape(img.getIdAlbum()) + "'";
		return this.statement.query(sql, null);
	}
}
