/*
 * Builds an Image from one favorites row. Each field is read by column name, so the column order
 * in the query doesn't matter.
 */
package net.garteren.bedrooms.database.mapper;

import android.database.Cursor;

import net.garteren.bedrooms.config.DatabaseConfig;
import net.garteren.bedrooms.database.CursorParseUtility;
import net.garteren.bedrooms.database.IRowMapper;
import net.garteren.bedrooms.object.Image;

public class ImageMapper implements IRowMapper<Image>
{

	@Override
	public Image mapRow(Cursor row, int index)
	{
		Image obj = new Image();
		// Missing or NULL columns leave the field as an empty string rather than null.
		obj.setIdAlbum(CursorParseUtility.getString(row, DatabaseConfig.KEY_ID_ALBUM));
		obj.setId(CursorParseUtility.getString(row, DatabaseConfig.KEY_ID_IMAGE));
		obj.setName(CursorParseUtility.getString(row, DatabaseConfig.KEY_NAME_IMAGE));
		obj.setUrlImage(CursorParseUtility.getString(row, DatabaseConfig.KEY_URL_IMAGE));

		return obj;
	}

}
