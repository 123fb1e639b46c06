/*
 * Drives the side menu and the back key through the app's screens. The first test opens each menu
 * entry and checks which fragment shows and what its header says, including an album picked from
 * the menu's own album list. The second test follows back from the viewer to the album and then to
 * home. It then checks that back on the favorites, about and home screens asks to quit, and that
 * confirming finishes the activity.
 */
package net.garteren.bedrooms;

import static net.garteren.bedrooms.AppDriver.screen;
import static net.garteren.bedrooms.AppDriver.shown;
import static net.garteren.bedrooms.AppDriver.tapMenu;
import static net.garteren.bedrooms.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import net.garteren.bedrooms.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void menuEntriesShowTheirScreensWithTheirHeaders() throws Exception {
		MainActivity activity = AppDriver.start();
		screen(activity, R.id.fragmentHome).findViewById(R.id.btnMenu).performClick();
		// The home header's menu button slides the menu open.
		assertTrue(activity.menu.isMenuShowing());

		tapMenu(activity, R.id.lblAbout);
		// Picking an entry also closes the menu.
		assertFalse(activity.menu.isMenuShowing());
		assertTrue(shown(activity, R.id.fragmentAbout));
		assertEquals("About", text(screen(activity, R.id.fragmentAbout), R.id.lblHeaderTitle));

		tapMenu(activity, R.id.lblFavorite);
		View album = screen(activity, R.id.fragmentAlbum);
		assertTrue(shown(activity, R.id.fragmentAlbum));
		assertEquals("Favorites", text(album, R.id.lblHeaderTitle));

		// The menu's album list is fetched before the Album entry is tapped, because each tap on
		// that entry toggles the list: the first tap shows it and the second, further down, hides
		// it.
		ListView albums = (ListView) activity.menu.getMenu().findViewById(R.id.lsvAlbum);
		tapMenu(activity, R.id.lblAlbum);
		assertEquals(View.VISIBLE, albums.getVisibility());
		// Position 1 is the second album in the menu list, which is Cottage here, and its grid
		// fills with three cells.
		albums.performItemClick(albums.getChildAt(1), 1, 1);
		AppDriver.waitForCells(activity, 3);
		assertEquals("Cottage", text(album, R.id.lblHeaderTitle));
		// An album opened from the menu gets the menu button and no back button; the second test
		// shows that the same screen opened from home gets the back button.
		assertEquals(View.VISIBLE, album.findViewById(R.id.btnMenu).getVisibility());
		assertEquals(View.GONE, album.findViewById(R.id.btnBack).getVisibility());
		tapMenu(activity, R.id.lblAlbum);
		assertEquals(View.GONE, albums.getVisibility());

		tapMenu(activity, R.id.lblHome);
		assertTrue(shown(activity, R.id.fragmentHome));
	}

	@Test
	public void backReturnsFromViewerAndHomeAlbumElseAsksToQuit() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.openFromHome(activity, "Loft");
		View album = screen(activity, R.id.fragmentAlbum);
		assertEquals(View.VISIBLE, album.findViewById(R.id.btnBack).getVisibility());
		// Loft's grid must hold its four cells before the first cell is tapped to open the viewer.
		AppDriver.waitForCells(activity, 4);
		AppDriver.cells(activity).getChildAt(0).performClick();
		AppDriver.idle();
		assertTrue(shown(activity, R.id.fragmentViewImage));
		swipeRight(activity);
		// While the viewer shows, its pager takes a right swipe. On the album screen the same
		// swipe opens the menu.
		assertFalse("the viewer's pager takes the swipes", activity.menu.isMenuShowing());

		activity.onBackPressed();
		AppDriver.idle();
		assertTrue(shown(activity, R.id.fragmentAlbum));
		swipeRight(activity);
		assertTrue(activity.menu.isMenuShowing());
		activity.onBackPressed();
		// With the menu open, back only closes the menu and leaves the album screen in place.
		assertFalse(activity.menu.isMenuShowing());

		album.findViewById(R.id.btnBack).performClick();
		AppDriver.idle();
		assertTrue(shown(activity, R.id.fragmentHome));

		// Back raises the quit dialog on each of these screens. The negative button dismisses the
		// dialog on the first two screens. The dialog left open on home is confirmed below, which
		// finishes the activity.
		for (int entry : new int[] { R.id.lblFavorite, R.id.lblAbout, R.id.lblHome }) {
			tapMenu(activity, entry);
			activity.onBackPressed();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			if (entry != R.id.lblHome) {
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			}
		}
		((AlertDialog) ShadowAlertDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Drags across the middle of the content view from x 100 to 300 in twenty moves of 10 pixels,
	 * lifts, then turns the looper so the result shows.
	 */
	private static void swipeRight(MainActivity activity) {
		View root = activity.findViewById(android.R.id.content);
		float y = root.getHeight() / 2f;
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int x = 110; x <= 300; x += 10) {
			root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, y, 0));
		AppDriver.idle();
	}
}
