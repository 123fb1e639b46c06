/*
 * Tests the picture viewer's buttons on Loft's first picture, opened from the home list with the
 * local feed server. openViewer waits until AQuery holds that picture, because share and wallpaper
 * refuse to act before it loads. The heart saves a favorite that then shows on the favorites
 * screen. Download starts DownloadUpdateActivity, which writes the file once. Share sends that
 * file through a chooser. Wallpaper hands off to CropImageActivity sized to the screen.
 */
package net.garteren.bedrooms;

import static net.garteren.bedrooms.AppDriver.screen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import net.garteren.bedrooms.activity.DownloadUpdateActivity;
import net.garteren.bedrooms.activity.MainActivity;
import net.garteren.bedrooms.cropimage.CropImageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
	/**
	 * The address the viewer loads for Loft's first picture; the feed server answers it from
	 * stubs/feed/www/cdn/images/loft1.png, the file the download test compares against.
	 */
	private static final String LOFT1 = "http://www.bedroom-gallery.example/cdn/images/loft1.png";

	/** Opens the first picture of Loft in the viewer, once it has loaded. */
	private static View openViewer(MainActivity activity) {
		// Loft's grid holds four cells, and tapping the first opens the viewer on that picture.
		AppDriver.openAlbum(activity, "Loft", 4);
		AppDriver.cells(activity).getChildAt(0).performClick();
		AppDriver.idle();
		// getCachedImage gives a bitmap only once AQuery has cached the picture, so this waits out
		// the viewer's load.
		AppDriver.waitUntil(() -> new AQuery(activity).getCachedImage(LOFT1) != null);
		return screen(activity, R.id.fragmentViewImage);
	}

	/**
	 * Reads, through Robolectric's shadow, which drawable resource the favorite button was last
	 * set from, which tells the outline heart from the filled one.
	 */
	private static int heart(View viewer) {
		ImageView button = (ImageView) viewer.findViewById(R.id.btnFavorite);
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void heartSavesThePictureWhichThenShowsInFavorites() throws Exception {
		MainActivity activity = AppDriver.start();
		View viewer = openViewer(activity);
		assertEquals(R.drawable.ic_favorite_non, heart(viewer));
		viewer.findViewById(R.id.btnFavorite).performClick();
		assertEquals(R.drawable.ic_favorite_fill, heart(viewer));

		// Closing the viewer and reopening the same picture must still show the filled heart, so
		// the saved state outlives the viewer.
		activity.onBackPressed();
		AppDriver.idle();
		AppDriver.cells(activity).getChildAt(0).performClick();
		AppDriver.idle();
		assertEquals(R.drawable.ic_favorite_fill, heart(viewer));

		activity.onBackPressed();
		// The favorites screen reuses the album fragment and grid, so the same cell helpers apply.
		AppDriver.tapMenu(activity, R.id.lblFavorite);
		// The saved picture, then the load-more cell
		assertEquals(2, AppDriver.cells(activity).getChildCount());
		// Favorites have no pages: a pull only stops the spinner
		AppDriver.pull(activity, -300);
		AppDriver.pull(activity, 300);
		assertFalse(AppDriver.pullView(activity).isRefreshing());
		assertEquals(2, AppDriver.cells(activity).getChildCount());
		// No toast has appeared in this test, so the refresh showed neither an error nor an
		// end-of-pages message.
		assertNull(ShadowToast.getTextOfLatestToast());
		AppDriver.cells(activity).getChildAt(0).performClick();
		AppDriver.idle();
		// The saved picture opens the viewer from favorites just as it does from an album.
		assertTrue(AppDriver.shown(activity, R.id.fragmentViewImage));
	}

	@Test
	public void downloadSavesThePictureOnceThenSaysItExists() throws Exception {
		MainActivity activity = AppDriver.start();
		View viewer = openViewer(activity);
		viewer.findViewById(R.id.btnDownload).performClick();
		// Download does not save the file in place; it starts DownloadUpdateActivity, which the
		// test then builds and runs itself from the same intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DownloadUpdateActivity.class.getName(), intent.getComponent().getClassName());

		DownloadUpdateActivity download = Robolectric.buildActivity(DownloadUpdateActivity.class,
				intent).setup().get();
		// That activity finishes itself when done, and the saved bytes must match the served file
		// exactly.
		AppDriver.waitUntil(download::isFinishing);
		File file = new File(Environment.getExternalStorageDirectory(), "Bedrooms/loft1.png");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/feed/www/cdn/images/loft1.png")),
				Files.readAllBytes(file.toPath()));

		// With the file already in Bedrooms, a second click only shows the imageExisted message
		// and starts nothing.
		viewer.findViewById(R.id.btnDownload).performClick();
		assertEquals(activity.getString(R.string.imageExisted), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareSendsThePictureFileToAChooser() throws Exception {
		MainActivity activity = AppDriver.start();
		openViewer(activity).findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream points at a file that is named after the picture and holds data on
		// disk.
		assertEquals("loft1.png", picture.getLastPathSegment());
		assertTrue(new File(picture.getPath()).length() > 0);
	}

	@Test
	public void shareAndWallpaperWaitForThePictureToLoad() throws Exception {
		MainActivity activity = AppDriver.start();
		View viewer = openViewer(activity);
		// As before the picture comes in: it is in neither of AQuery's caches
		BitmapAjaxCallback.clearCache();
		for (File cached : AQUtility.getCacheDir(activity).listFiles()) {
			cached.delete();
		}
		// With the picture in neither cache, each button must only toast and must start no
		// activity.
		for (int button : new int[] { R.id.btnShare, R.id.btnWallpaper }) {
			viewer.findViewById(button).performClick();
			assertEquals("The picture is not ready. Please try again!",
					ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void wallpaperIsCroppedToTheScreenAndSetOnlyWhenConfirmed() throws Exception {
		MainActivity activity = AppDriver.start();
		openViewer(activity).findViewById(R.id.btnWallpaper).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), intent.getComponent().getClassName());
		// The crop intent asks for the exact display size in pixels, taken from the activity's
		// display metrics.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		assertEquals(width, intent.getIntExtra("desire_width", 0));
		assertEquals(height, intent.getIntExtra("desire_height", 0));
		WallpaperManager wallpaper = WallpaperManager.getInstance(activity);

		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		crop.findViewById(R.id.btnCancel).performClick();
		assertTrue(crop.isFinishing());
		// Cancel finishes the crop screen and leaves the system wallpaper unset.
		assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

		// A fresh crop activity is built from the same intent; setting the wallpaper stores a
		// bitmap exactly the screen's width and height.
		crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		crop.findViewById(R.id.btnSetWallpaper).performClick();
		Bitmap set = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(width, set.getWidth());
		assertEquals(height, set.getHeight());
	}
}
