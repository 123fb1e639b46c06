package net.garteren.bedrooms.lazyloader;

import android.content.Context;
import android.widget.ImageView;

import com.androidquery.AQuery;

import net.garteren.bedrooms.R;

/**
 * Loads pictures off the main thread through AQuery, kept in its memory and file caches.
 */
public class ImageLoader {
	private AQuery aq;

	public ImageLoader(Context context) {
		aq = new AQuery(context);
	}

	public void displayImage(String url, ImageView imageView) {
		aq.id(imageView).image(url, true, true, 0, R.drawable.img_not_found);
	}
}
