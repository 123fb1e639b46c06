/*
 * Converts the cursor's current row into one object of type E.
 */
package net.garteren.bedrooms.database;

import android.database.Cursor;

public interface IRowMapper<E>
{

	E mapRow(Cursor row, int index);

}
