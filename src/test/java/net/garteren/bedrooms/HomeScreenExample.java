package net.garteren.bedrooms;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import net.garteren.bedrooms.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the app in its host with the stub feed server, lets the albums
 * feed arrive and prints the home screen. Run with mvn test -Dtest=HomeScreenExample.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {

	@Test
	public void printHomeScreen() throws Exception {
		MainActivity activity = AppDriver.start();
		View home = AppDriver.screen(activity, R.id.fragmentHome);
		System.out.println("== " + AppDriver.text(home, R.id.lblHeaderTitle) + " ==");
		ListView list = AppDriver.homeList(activity);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			String line = AppDriver.text(row, R.id.lblNameAlbum);
			if (row.findViewById(R.id.layoutAlbum2).getVisibility() == View.VISIBLE) {
				line += " | " + AppDriver.text(row, R.id.lblNameAlbum2);
			}
			System.out.println(line);
		}
	}
}
