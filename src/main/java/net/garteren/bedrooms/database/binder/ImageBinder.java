/*
 * Binds an Image's id, album id, name and URL to placeholders one through four of the favorite
 * insert.
 */
package net.garteren.bedrooms.database.binder;

import android.database.sqlite.SQLiteStatement;

import net.garteren.bedrooms.database.ParameterBinder;
import net.garteren.bedrooms.object.Image;

public class ImageBinder implements ParameterBinder
{

	@Override
	public void bind(SQLiteStatement psInsert, Object dto)
	{
		// Any other object type throws ClassCastException here.
		Image item = (Image) dto;
		psInsert.bindString(1, item.getId());
		psInsert.bindString(2, item.getIdAlbum());
		psInsert.bindString(3, item.getName());
		psInsert.bindString(4, item.getUrlImage());

	}

}
