/*
 * Wraps one SQLiteOpenHelper for the app's SQL. select builds a query string and maps each cursor
 * row through an IRowMapper. insert compiles a statement and lets a ParameterBinder fill it. query
 * runs any other statement, with or without arguments. The helper opens the database on first use
 * and creates the favorites table then; on a version change it drops and recreates that table,
 * losing saved rows. insert and query log a failure and return false, while select lets errors
 * propagate.
 */
package net.garteren.bedrooms.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.garteren.bedrooms.config.DatabaseConfig;

/**
 * Runs the app's SQL on its database, which is created with the favorites table on first use.
 */
public class PrepareStatement
{
	private static final String	TAG	= "PrepareStatement";

	private SQLiteOpenHelper	helper;

	public PrepareStatement(Context context)
	{
		helper = new DatabaseHelper(context, new DatabaseConfig());
	}

	/**
	 * Maps each row of table that matches where (all rows when where is empty).
	 */
	public <E> List<E> select(String table, String columns, String where, IRowMapper<E> mapper)
	{
		String sql = "SELECT " + columns + " FROM " + table;
		// A null or empty where gives no WHERE clause. For example, table "t", columns "*" and
		// where "" run SELECT * FROM t.
		if (where != null && where.length() > 0)
		{
			sql += " WHERE " + where;
		}
		List<E> list = new ArrayList<E>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null);
		try
		{
			while (cursor.moveToNext())
			{
				// The mapper gets the cursor already on the row, together with that row's 0-based
				// position.
				list.add(mapper.mapRow(cursor, cursor.getPosition()));
			}
		}
		finally
		{
			// Closing in finally releases the cursor even when a mapper throws.
			cursor.close();
		}
		return list;
	}

	public boolean insert(String sql, Object dto, ParameterBinder binder)
	{
		SQLiteStatement statement = helper.getWritableDatabase().compileStatement(sql);
		try
		{
			binder.bind(statement, dto);
			// executeInsert returns the new row id, or -1 on failure. A duplicate image and album
			// pair breaks the UNIQUE rule and throws SQLiteConstraintException, which is caught
			// below as an SQLException.
			return statement.executeInsert() != -1;
		}
		catch (SQLException e)
		{
			Log.w(TAG, e);
			return false;
		}
		finally
		{
			statement.close();
		}
	}

	public boolean query(String sql, Object[] args)
	{
		try
		{
			// Null args selects the overload without bindings. execSQL is only for statements that
			// return no rows.
			if (args == null)
			{
				helper.getWritableDatabase().execSQL(sql);
			}
			else
			{
				helper.getWritableDatabase().execSQL(sql, args);
			}
			return true;
		}
		catch (SQLException e)
		{
			Log.w(TAG, e);
			return false;
		}
	}

	/**
	 * One favorite row per picture and album.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context, DatabaseConfig config)
		{
			super(context, config.getDatabaseName(), null, config.getDatabaseVersion());
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// The UNIQUE pair lets one picture be a favorite in several albums, but only once per
			// album.
			db.execSQL("CREATE TABLE " + DatabaseConfig.TABLE_FAVORITE + " ("
					+ DatabaseConfig.KEY_ID_IMAGE + " TEXT NOT NULL, "
					+ DatabaseConfig.KEY_ID_ALBUM + " TEXT NOT NULL, "
					+ DatabaseConfig.KEY_NAME_IMAGE + " TEXT, "
					+ DatabaseConfig.KEY_URL_IMAGE + " TEXT, "
					+ "UNIQUE (" + DatabaseConfig.KEY_ID_IMAGE + ", " + DatabaseConfig.KEY_ID_ALBUM + "))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Any version change, up or down, deletes all favorites and rebuilds an empty table.
			db.execSQL("DROP TABLE IF EXISTS " + DatabaseConfig.TABLE_FAVORITE);
			onCreate(db);
		}
	}
}
