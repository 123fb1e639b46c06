/*
 * Launches the app online against the local feed server and reads the home list the way it is
 * drawn: each adapter row shows one album and, when its second half is visible, a second album.
 * The titles must come out in feed order, each cover must finish loading, and the header must read
 * Home.
 */
package net.garteren.bedrooms;

import static net.garteren.bedrooms.AppDriver.text;
import static net.garteren.bedrooms.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import net.garteren.bedrooms.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeListsEveryAlbumOfTheFeedInRowsOfOneOrTwo() throws Exception {
		MainActivity activity = AppDriver.start();
		ListView list = AppDriver.homeList(activity);
		ListAdapter adapter = list.getAdapter();
		List<String> titles = new ArrayList<>();
		List<ImageView> pictures = new ArrayList<>();
		// Going through the rows in order and taking the first title before the second keeps feed
		// order: here two rows give Loft and Cottage, then Studio and Attic.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			titles.add(text(row, R.id.lblNameAlbum));
			pictures.add((ImageView) row.findViewById(R.id.imgAlbum));
			if (row.findViewById(R.id.layoutAlbum2).getVisibility() == View.VISIBLE) {
				titles.add(text(row, R.id.lblNameAlbum2));
				pictures.add((ImageView) row.findViewById(R.id.imgAlbum2));
			}
		}
		assertEquals(List.of("Loft", "Cottage", "Studio", "Attic"), titles);
		// The covers are 80 pixels wide; the not-found picture shown meanwhile is 64
		for (ImageView picture : pictures) {
			// Each cover loads off the main thread; waitUntil turns the looper until the picture,
			// or the end layer of its fade, is 80 wide, and fails after ten seconds.
			waitUntil(() -> AppDriver.pictureWidth(picture) == 80);
		}
		assertEquals("Home", text(AppDriver.screen(activity, R.id.fragmentHome), R.id.lblHeaderTitle));
	}
}
