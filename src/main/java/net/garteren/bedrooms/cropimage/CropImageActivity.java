package net.garteren.bedrooms.cropimage;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

import net.garteren.bedrooms.R;

/**
 * Shows the picture of extra "cache_file"; confirmed, sets it as the wallpaper, cropped to the
 * proportions of extras "desire_width" and "desire_height" and scaled to that size.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	private Bitmap bitmap;
	private int desireWidth;
	private int desireHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		desireWidth = getIntent().getIntExtra("desire_width", 0);
		desireHeight = getIntent().getIntExtra("desire_height", 0);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("cache_file"));
		((ImageView) findViewById(R.id.imgCrop)).setImageBitmap(bitmap);
		findViewById(R.id.btnSetWallpaper).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSetWallpaper) {
			try {
				WallpaperManager.getInstance(this).setBitmap(crop());
			} catch (IOException e) {
				Log.w("CropImageActivity", e);
			}
		}
		finish();
	}

	/**
	 * The largest centred part of the picture with the desired proportions, at the desired size.
	 */
	private Bitmap crop() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if ((long) width * desireHeight > (long) height * desireWidth) {
			width = (int) ((long) height * desireWidth / desireHeight);
		} else {
			height = (int) ((long) width * desireHeight / desireWidth);
		}
		Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
				(bitmap.getHeight() - height) / 2, width, height);
		return Bitmap.createScaledBitmap(cropped, desireWidth, desireHeight, true);
	}
}
