/*
 * Drives MainActivity under Robolectric through AppDriver to check the album grid. The tests cover
 * paging by the load-more cell and by pulls, an album with an empty page, a page that fails to
 * load, and opening the viewer from a tap. Each test starts its own activity and opens an album by
 * title. Because pages arrive asynchronously, each test waits for an expected cell count or
 * condition before asserting.
 */
package net.garteren.bedrooms;

import static net.garteren.bedrooms.AppDriver.cells;
import static net.garteren.bedrooms.AppDriver.grid;
import static net.garteren.bedrooms.AppDriver.waitForCells;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import net.garteren.bedrooms.activity.MainActivity;
import net.garteren.bedrooms.staggeredgridview.StaggeredGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumGridTest {

	@Test
	public void albumShowsPageOneThenMorePagesUntilTheLast() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.openAlbum(activity, "Loft", 4);
		// The fourth cell is the load-more cell, recognised by the drawable resource it was
		// created from.
		ImageView more = (ImageView) cells(activity).getChildAt(3);
		assertEquals(R.drawable.more, shadowOf(more.getDrawable()).getCreatedFromResId());

		more.performClick();
		// Page two's picture takes the place of page one's load-more cell
		waitForCells(activity, 5);

		// A click on the fifth cell, on the last page, must give the no-more-data toast and add no
		// cell.
		cells(activity).getChildAt(4).performClick();
		AppDriver.idle();
		assertEquals("No more data !", ShadowToast.getTextOfLatestToast());
		assertEquals(5, cells(activity).getChildCount());
	}

	@Test
	public void pullUpAppendsKeepingTheScrollPlaceAndPullDownReloadsPageOne() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.openAlbum(activity, "Loft", 4);
		StaggeredGridView grid = grid(activity);
		// Scrolling to the bottom first lets the upward pull start at the grid's end, where a pull
		// from the end is allowed.
		grid.fullScroll(StaggeredGridView.FOCUS_DOWN);
		int scrollY = grid.getScrollY();

		AppDriver.pull(activity, -300);
		waitForCells(activity, 5);
		AppDriver.idle();
		// Appending a page must leave the scroll position where it was before the pull.
		assertEquals(scrollY, grid.getScrollY());

		grid.fullScroll(StaggeredGridView.FOCUS_UP);
		// A downward pull from the top reloads page one, so the grid goes back to four cells.
		AppDriver.pull(activity, 300);
		waitForCells(activity, 4);
	}

	@Test
	public void albumWithAnEmptyPageShowsNoPicture() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.openFromHome(activity, "Attic");
		// A non-empty header title is the sign that the album screen has opened, before its cells
		// are counted.
		AppDriver.waitUntil(() -> !AppDriver.text(AppDriver.screen(activity, R.id.fragmentAlbum),
				R.id.lblHeaderTitle).isEmpty());
		AppDriver.idle();
		assertEquals(0, cells(activity).getChildCount());
	}

	@Test
	public void pageThatFailsToLoadStopsTheSpinnerAndIsAskedForAgain() throws Exception {
		MainActivity activity = AppDriver.start();
		// Studio's feed names two pages, and the server has no second one
		AppDriver.openAlbum(activity, "Studio", 2);
		for (int tries = 1; tries <= 2; tries++) {
			AppDriver.pull(activity, -300);
			// A fresh local for the lambda each try. One more failure toast is expected on each
			// pass.
			int toasts = tries;
			AppDriver.waitUntil(() -> ShadowToast.shownToastCount() == toasts);
			assertEquals("There is an error occuring. Please try again!",
					ShadowToast.getTextOfLatestToast());
			// The refresh spinner must stop after each failure, so that a later pull can ask for
			// the page again.
			assertFalse(AppDriver.pullView(activity).isRefreshing());
		}
	}

	@Test
	public void tapOnPictureOpensTheViewerOnIt() throws Exception {
		MainActivity activity = AppDriver.start();
		AppDriver.openAlbum(activity, "Loft", 4);
		cells(activity).getChildAt(1).performClick();
		AppDriver.idle();
		assertTrue(AppDriver.shown(activity, R.id.fragmentViewImage));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// The pager must open on the tapped cell's index, 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Loft", AppDriver.text(AppDriver.screen(activity, R.id.fragmentViewImage),
				R.id.lblHeaderTitle));
	}
}
