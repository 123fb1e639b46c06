/*
 * Runs the app with no active network, where it falls back to albums and pictures bundled with it.
 * The menu lists two albums and the home list starts with Seaside. Seaside's grid holds its two
 * pictures and no load-more cell. Tapping a picture opens a pager over just those two pictures at
 * the tapped position. Download saves the bundled file once and reports the file as existing the
 * second time.
 */
package net.garteren.bedrooms;

import static net.garteren.bedrooms.AppDriver.screen;
import static net.garteren.bedrooms.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.io.File;
import net.garteren.bedrooms.activity.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	@Before
	public void disconnect() {
		// Clears the active network before each test, ahead of AppDriver.start, so the app
		// launches seeing no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Opens the bundled Seaside album, whose two pictures show without a "more" cell. */
	private static void openSeaside(MainActivity activity) {
		AppDriver.openFromHome(activity, "Seaside");
		// The count is checked right after the tap with no wait, so the bundled pictures must be
		// in place at once.
		assertEquals(2, AppDriver.cells(activity).getChildCount());
	}

	@Test
	public void bundledAlbumsAndPicturesShowWithoutNetwork() throws Exception {
		MainActivity activity = AppDriver.start();
		ListView menuAlbums = (ListView) activity.menu.getMenu().findViewById(R.id.lsvAlbum);
		ListAdapter adapter = menuAlbums.getAdapter();
		assertEquals(2, adapter.getCount());
		// The menu's album rows are plain TextViews, and index 1, the second of the two, is Cabin.
		assertEquals("Cabin", ((android.widget.TextView) adapter.getView(1, null, menuAlbums))
				.getText().toString());
		// Passing no parent is enough to build the first home row and read its title.
		View home = AppDriver.homeList(activity).getAdapter().getView(0, null, null);
		assertEquals("Seaside", text(home, R.id.lblNameAlbum));

		openSeaside(activity);
		View album = screen(activity, R.id.fragmentAlbum);
		assertEquals(View.GONE, album.findViewById(R.id.btnLoadMore).getVisibility());
		AppDriver.cells(activity).getChildAt(1).performClick();
		AppDriver.idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		// Tapping cell 1 opens the pager on item 1, the second of two.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void downloadSavesTheBundledPictureOnce() throws Exception {
		MainActivity activity = AppDriver.start();
		openSeaside(activity);
		AppDriver.cells(activity).getChildAt(0).performClick();
		AppDriver.idle();
		View download = screen(activity, R.id.fragmentViewImage).findViewById(R.id.btnDownload);
		download.performClick();
		// The first click writes the file under viewimage in external storage. The second click
		// finds it there and only shows a toast.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "viewimage/seaside1.png")
				.length() > 0);
		assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
		download.performClick();
		assertEquals("Picture exist in sdCard", ShadowToast.getTextOfLatestToast());
	}
}
