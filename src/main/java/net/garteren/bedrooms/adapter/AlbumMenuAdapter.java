/*
 * Feeds a list with one plain text row per album, built from Android's simple_list_item_1 layout
 * and filled with the album's title.
 */
package net.garteren.bedrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.garteren.bedrooms.activity.MainActivity;
import net.garteren.bedrooms.object.Album;

/**
 * The menu's album list: one row per album title.
 */
public class AlbumMenuAdapter extends ArrayAdapter<Album> {

	public AlbumMenuAdapter(MainActivity mainActivity, List<Album> listAlbums) {
		super(mainActivity, android.R.layout.simple_list_item_1, listAlbums);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass recycles convertView and fills the row from the item's toString. The row
		// is then overwritten with the title; simple_list_item_1 is a single TextView, so the cast
		// holds.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getTitle());
		return row;
	}
}
