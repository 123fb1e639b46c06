/*
 * Holds static state shared across screens: the online flag, album and image lists, and a fallback
 * bitmap. In the fragments shown, arrAlbum and arrImages serve as the sources when isOnline is
 * false.
 */
package net.garteren.bedrooms.config;

import android.app.Activity;
import android.graphics.Bitmap;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

import net.garteren.bedrooms.R;
import net.garteren.bedrooms.object.Album;
import net.garteren.bedrooms.object.Image;

public class GlobalValue {
	
	public static Boolean isOnline = true;
	public static List<Album> listAlbums;
	public static List<Image> currentListImages;
	public static Bitmap bmImgNotFound;

	/**
	 * Must run before listAlbums or currentListImages are read. Each call replaces both with new
	 * empty lists and loads the not-found drawable through AQuery.
	 */
	public static void constructor(Activity context)
	{
		listAlbums = new ArrayList<Album>();
		currentListImages = new ArrayList<Image>();
		AQuery aq = new AQuery(context);
		bmImgNotFound = aq.getCachedImage(R.drawable.img_not_found);
	}

	
	public static List<Album> arrAlbum;
	public static List<Image> arrImages;
	
}
