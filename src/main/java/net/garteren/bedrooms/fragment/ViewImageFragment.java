/*
 * Shows the images of the current album, or of the favorites, in a swipeable pager, and acts on
 * the image on screen with four buttons: wallpaper, favorite toggle, download and share.
 * onCreateView builds the views and listeners, but the list is filled only in initData, which runs
 * when the fragment turns from hidden to shown. currentImage is the shared state: initData and
 * page selection set it, and every button handler reads it. GlobalValue.isOnline picks the image
 * source: online images load by URL through AQuery, offline ones come from assets through
 * AssetUtil.
 */
package net.garteren.bedrooms.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.androidquery.AQuery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import net.garteren.bedrooms.BaseFragment;
import net.garteren.bedrooms.R;
import net.garteren.bedrooms.activity.DownloadUpdateActivity;
import net.garteren.bedrooms.activity.MainActivity;
import net.garteren.bedrooms.config.GlobalValue;
import net.garteren.bedrooms.cropimage.CropImageActivity;
import net.garteren.bedrooms.object.Image;
import net.garteren.bedrooms.util.AssetUtil;
import net.garteren.bedrooms.widget.AutoBgImageButton;

public class ViewImageFragment extends BaseFragment implements
		View.OnClickListener {

	private ViewPager viewPager;
	private AutoBgImageButton btnWallpaper;
	private AutoBgImageButton btnFavorite;
	private AutoBgImageButton btnDownload;
	private AutoBgImageButton btnShare;
	/**
	 * One list object is kept for the fragment's life, so the adapter's count always reads the
	 * latest contents.
	 */
	private List<Image> listImages;
	/**
	 * Null until initData has run, so the buttons depend on the fragment having been shown at
	 * least once.
	 */
	private Image currentImage;
	private AQuery aq;
	/**
	 * Ends with a slash, so online downloads are checked here by plain file name.
	 */
	private String rootFolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.fragment_view_image,
				container, false);
		initUI(layout);
		initControl();

		return layout;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The list is loaded here and not in onCreateView, which only wires the views.
		if (!hidden) {
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initUI(View rootView) {
		super.initUI(rootView);
		initBackButton(rootView);
		btnWallpaper = (AutoBgImageButton) rootView.findViewById(R.id.btnWallpaper);
		btnFavorite = (AutoBgImageButton) rootView.findViewById(R.id.btnFavorite);
		btnDownload = (AutoBgImageButton) rootView.findViewById(R.id.btnDownload);
		btnShare = (AutoBgImageButton) rootView.findViewById(R.id.btnShare);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		aq = new AQuery(rootView);
	}

	private void initControl() {
		// Created once and then refilled by initData rather than replaced.
		listImages = new ArrayList<Image>();

		// folder root
		rootFolder = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + getString(R.string.app_name) + "/";
		File rootDir = new File(rootFolder);
		// mkdirs creates any missing parent folders as well.
		if (!rootDir.exists())
			rootDir.mkdirs();

		btnWallpaper.setOnClickListener(this);
		btnFavorite.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		// Swiping keeps currentImage in step with the visible page and refreshes the heart icon
		// for it.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentImage = listImages.get(position);
				setStateFavorite();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	private void initData() {
		// Clearing first stops a second show from appending duplicate entries.
		listImages.clear();

		// set header text
		if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE) {
			setHeaderTitle(R.string.favorite);
		} else {
			setHeaderTitle(getMainActivity().currentAlbum.getTitle());
		}

		listImages.addAll(getCurrentListImages());

		// A new adapter on each show makes the pager rebuild its pages from the refreshed list.
		viewPager.setAdapter(new SamplePagerAdapter());
		// indexImage must be a valid position in the list; with five images and an index of 3, the
		// fourth image opens.
		viewPager.setCurrentItem(getMainActivity().indexImage);
		// Set directly because setting the current item may not fire onPageSelected when the pager
		// is already at that position.
		currentImage = listImages.get(getMainActivity().indexImage);
		setStateFavorite();
		getMainActivity().menu.setTouchModeAbove(2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWallpaper:
			onClickWallpaper();
			break;
		case R.id.btnFavorite:
			onClickFavorite();
			break;
		case R.id.btnDownload:
			onClickDownload();
			break;
		case R.id.btnShare:
			onClickShare();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the screen size in pixels so the crop screen can size the result; a 1080x1920 display
	 * sends desire_width 1080 and desire_height 1920.
	 */
	private void onClickWallpaper() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;

		File save_file = saveCurrentImageCache();
		if (save_file == null) {
			Toast.makeText(getActivity(), "The picture is not ready. Please try again!",
					Toast.LENGTH_SHORT).show();
			return;
		}

		Intent i = new Intent(getActivity(), CropImageActivity.class);
		i.putExtra("desire_width", w);
		i.putExtra("desire_height", h);
		// Only the path of the cached copy is passed, not the bitmap.
		i.putExtra("cache_file", save_file.getPath());
		startActivity(i);
	}

	private void onClickFavorite() {
		if (getMainActivity().databaseUtility
				.checkFavorite(currentImage.getId())) {
			removeFavorite(currentImage);
		} else {
			addListFavorite(currentImage);
		}
		// The icon is read back from the database after the toggle, not inferred from which branch
		// ran.
		setStateFavorite();
	}

	private void addListFavorite(Image img) {
		getMainActivity().databaseUtility.insertFavorite(img);
	}

	private void removeFavorite(Image img) {
		getMainActivity().databaseUtility.deleteFavorite(img);
	}

	private void setStateFavorite() {
		if (getMainActivity().databaseUtility.checkFavorite(currentImage
				.getId())) {
			btnFavorite.setImageResource(R.drawable.ic_favorite_fill);
		} else {
			btnFavorite.setImageResource(R.drawable.ic_favorite_non);
		}
	}

	
	/**
	 * Writes a JPEG at quality 85 under /viewimage/ on external storage. It returns true both
	 * after writing and when the file already exists, where only a toast is shown. It returns
	 * false on a file or write error.
	 */
	private boolean storeImage(Bitmap imageData, String filename) {
		// get path to external storage (SD card)
		String iconsStoragePath = Environment.getExternalStorageDirectory()
				+ "/viewimage/";
		File sdIconStorageDir = new File(iconsStoragePath);

		// create storage directories, if they don't exist
		sdIconStorageDir.mkdirs();

		try {
			File file = new File(sdIconStorageDir.toString(), fileName(filename));
			if (file.exists()) {
				Toast.makeText(getActivity(), "Picture exist in sdCard",
						Toast.LENGTH_SHORT).show();
			} else {
				// try-with-resources closes the stream even when compress or flush throws.
				try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
					imageData.compress(Bitmap.CompressFormat.JPEG, 85,
							fileOutputStream);

					fileOutputStream.flush();
				}
				Toast.makeText(getActivity(), "Download Successfully",
						Toast.LENGTH_LONG).show();
			}

		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Keeps only the last path segment, so "albums/room1.jpg" gives "room1.jpg". String.valueOf
	 * turns a null name into "null".
	 */
	private static String fileName(String name) {
		return new File(String.valueOf(name)).getName();
	}

	private void onClickDownload() {

		// Online, the download screen fetches the URL into rootFolder unless that file already
		// exists. Offline, the asset's bitmap is saved instead.
		if (GlobalValue.isOnline) {
			try {
				File file = new File(rootFolder, fileName(currentImage.getName()));
				Log.d("rootFoler", rootFolder);
				if (file.exists()) {
					Toast.makeText(getActivity(), R.string.imageExisted,
							Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent(getActivity(),
							DownloadUpdateActivity.class);
					i.putExtra("url_image", currentImage.getUrlImage());
					i.putExtra("file_name", fileName(currentImage.getName()));
					startActivity(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Assumes the asset drawable is a BitmapDrawable; any other drawable type fails the
			// cast.
			Bitmap bm = ((BitmapDrawable) AssetUtil.getDrawable(getActivity(),
					currentImage.getUrlImage())).getBitmap();
			storeImage(bm, currentImage.getName());
		}
	}

	private void onClickShare() {
		File shareFile = saveCurrentImageCache();
		if (shareFile == null) {
			Toast.makeText(getActivity(), "The picture is not ready. Please try again!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Uri uri = Uri.parse("file://" + shareFile);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(shareIntent, "Share photo"));
	}

	// =========================================================
	// Save current image to file cache for share and wallpaper display
	// =========================================================

	private File saveCurrentImageCache() {
		// Overwrites one cache file per image name, at JPEG quality 100, and gives null when the
		// picture is not loaded yet or can't be written.
		Bitmap bm;
		if (GlobalValue.isOnline) {
			// Only AQuery's cache is read, so the page must already have loaded the image online.
			bm = aq.getCachedImage(currentImage.getUrlImage());
			if (bm == null)
				return null;
		} else {
			bm = ((BitmapDrawable) AssetUtil.getDrawable(getActivity(),
					currentImage.getUrlImage())).getBitmap();
		}

		// The app's external cache directory holds these copies, separate from the download
		// folders.
		File share_dir = getActivity().getExternalCacheDir();
		File save_file = new File(share_dir, fileName(currentImage.getName()));

		try (FileOutputStream out = new FileOutputStream(save_file)) {
			// Quality 100 here, against 85 for offline downloads.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			return null;
		}
		return save_file;

	}

	// =========================================================
	// A VIEWPAGER ADAPTER
	// =========================================================
	private class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return listImages.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			if (GlobalValue.isOnline) {
				// AQuery loads the image asynchronously and caches it by URL, and that cache is
				// what saveCurrentImageCache later reads.
				aq.id(photoView).image(listImages.get(position).getUrlImage());
			} else {
				photoView.setImageDrawable(AssetUtil.getDrawable(
						getActivity(), listImages.get(position).getUrlImage()));
			}
			// The PhotoView fills the page in both directions.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are made fresh in instantiateItem, so a destroyed page is simply removed.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity is the right
			// test.
			return view == object;
		}
	}
}
