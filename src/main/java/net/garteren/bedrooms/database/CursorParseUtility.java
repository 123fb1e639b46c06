package net.garteren.bedrooms.database;

import android.database.Cursor;

import net.garteren.bedrooms.util.Logger;

/**
 * Reads a column by name and returns a default ("", false or 0) instead of failing when the
 * cursor, name or column is missing.
 */
public class CursorParseUtility
{
	private static String	TAG	= "CursorParseUtility";
	
	public static String getString(Cursor row, String columName)
	{
		String result = "";
		if (row == null || columName == null || columName.equalsIgnoreCase("") || row.getColumnIndex(columName) == -1)
		{
			Logger.d(TAG, "No ColumnName found :" + columName);
		}
		else
		{
			// A NULL value keeps the "" default.
			if (row.getString(row.getColumnIndex(columName)) != null) result = row.getString(row
					.getColumnIndex(columName));
		}
		
		return result;
	}
	
	public static boolean getBoolean(Cursor row, String columName)
	{
		boolean result = false;
		if (row == null || columName == null || columName.equalsIgnoreCase("") || row.getColumnIndex(columName) == -1)
		{
			Logger.d(TAG, "No ColumnName found :" + columName);
		}
		else
		{
			// Only the text "1" reads as true; "true", "0" and NULL all give false.
			if (row.getString(row.getColumnIndex(columName)) != null) result = (row
					.getString(row.getColumnIndex(columName))).equalsIgnoreCase("1");
		}
		
		return result;
	}
	
	public static double getDouble(Cursor row, String columName)
	{
		double result = 0;
		if (row == null || columName == null || columName.equalsIgnoreCase("") || row.getColumnIndex(columName) == -1)
		{
			Logger.d(TAG, "No ColumnName found :" + columName);
		}
		else
		{
			if (row.getColumnIndex(columName) != -1) result = row.getDouble(row.getColumnIndex(columName));
		}
		
		return result;
	}
	
	public static int getInt(Cursor row, String columName)
	{
		int result = 0;
		if (row == null || columName == null || columName.equalsIgnoreCase("") || row.getColumnIndex(columName) == -1)
		{
			Logger.d(TAG, "No ColumnName found :" + columName);
		}
		else
		{
			if (row.getColumnIndex(columName) != -1) result = row.getInt(row.getColumnIndex(columName));
		}
		
		return result;
	}
}
