package net.garteren.bedrooms.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {

	/**
	 * The picture at an asset path, or null when it cannot be read.
	 */
	public static Drawable getDrawable(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				return Drawable.createFromStream(in, path);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w("AssetUtil", "No asset " + path);
			return null;
		}
	}
}
