/*
 * Reads typed values from a cursor's current row by column name. When the cursor, the name or the
 * column is missing, it logs and returns a default instead of failing.
 */
package net.garteren.bedrooms.database;

import android.database.Cursor;

import net.garteren.bedrooms.util.Logger;

public class CursorParseUtility
{
	private static String	TAG	= "CursorParseUtility";
	
	/**
	 * Returns an empty string for a missing column and also for a SQL NULL value.
	 */
	public static String getString(Cursor row, String columnName)
	{
		String result = "";
		if (row == null || columnName == null || columnName.equalsIgnoreCase("") || row.getColumnIndex(columnName) == -1)
		{
			Logger.d(TAG, "No ColumnName found :" + columnName);
		}
		else
		{
			if (row.getString(row.getColumnIndex(columnName)) != null) result = row.getString(row
					.getColumnIndex(columnName));
		}
		
		return result;
	}
	
	/**
	 * Gives true only for the text "1" in any letter case, so a stored "true" or 2 reads as false;
	 * NULL and missing columns give false.
	 */
	public static boolean getBoolean(Cursor row, String columnName)
	{
		boolean result = false;
		if (row == null || columnName == null || columnName.equalsIgnoreCase("") || row.getColumnIndex(columnName) == -1)
		{
			Logger.d(TAG, "No ColumnName found :" + columnName);
		}
		else
		{
			if (row.getString(row.getColumnIndex(columnName)) != null) result = (row
					.getString(row.getColumnIndex(columnName))).equalsIgnoreCase("1");
		}
		
		return result;
	}
	
	/**
	 * Returns 0 when the column is absent; the cursor's own getDouble decides what a NULL or
	 * non-numeric value becomes.
	 */
	public static double getDouble(Cursor row, String columnName)
	{
		double result = 0;
		if (row == null || columnName == null || columnName.equalsIgnoreCase("") || row.getColumnIndex(columnName) == -1)
		{
			Logger.d(TAG, "No ColumnName found :" + columnName);
		}
		else
		{
			if (row.getColumnIndex(columnName) != -1) result = row.getDouble(row.getColumnIndex(columnName));
		}
		
		return result;
	}
	
	public static int getInt(Cursor row, String columnName)
	{
		int result = 0;
		if (row == null || columnName == null || columnName.equalsIgnoreCase("") || row.getColumnIndex(columnName) == -1)
		{
			Logger.d(TAG, "No ColumnName found :" + columnName);
		}
		else
		{
			if (row.getColumnIndex(columnName) != -1) result = row.getInt(row.getColumnIndex(columnName));
		}
		
		return result;
	}
}
