/*
 * Fills a compiled SQLite statement's placeholders from one data object.
 */
package net.garteren.bedrooms.database;

import android.database.sqlite.SQLiteStatement;

public interface ParameterBinder
{
	void bind(SQLiteStatement psInsert, Object dto);
}
