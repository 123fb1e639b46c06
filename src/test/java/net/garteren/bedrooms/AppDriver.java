package net.garteren.bedrooms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.androidquery.callback.AjaxCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import feedserver.FeedServer;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import net.garteren.bedrooms.activity.MainActivity;
import net.garteren.bedrooms.config.GlobalValue;
import net.garteren.bedrooms.staggeredgridview.StaggeredGridView;
import org.robolectric.Robolectric;

/** Drives the app as its user does, with the stub feed server. */
final class AppDriver {
	private AppDriver() {
	}

	/** Launches MainActivity and, online, waits for the albums feed. */
	static MainActivity start() throws IOException {
		FeedServer.start();
		// Drops AQuery's loads left by an earlier test, whose replies went to a looper now reset
		AjaxCallback.cancel();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		if (GlobalValue.isOnline) {
			waitUntil(() -> homeList(activity).getAdapter() != null);
		}
		return activity;
	}

	/** Runs the main looper, while the feed's threads work, until the condition holds. */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static View screen(MainActivity activity, int fragmentId) {
		return activity.getSupportFragmentManager().findFragmentById(fragmentId).getView();
	}

	static boolean shown(MainActivity activity, int fragmentId) {
		return !activity.getSupportFragmentManager().findFragmentById(fragmentId).isHidden();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The width of the picture an ImageView shows at the end of its fade-in; 0 for none. */
	static int pictureWidth(ImageView view) {
		Drawable drawable = view.getDrawable();
		if (drawable instanceof TransitionDrawable) {
			drawable = ((TransitionDrawable) drawable).getDrawable(1);
		}
		return drawable instanceof BitmapDrawable
				? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
	}

	static ListView homeList(MainActivity activity) {
		return (ListView) screen(activity, R.id.fragmentHome).findViewById(R.id.lsvAlbum);
	}

	/** Taps the album with this title in the home list. */
	static void openFromHome(MainActivity activity, String title) {
		ListView list = homeList(activity);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (text(row, R.id.lblNameAlbum).equals(title)) {
				row.findViewById(R.id.layoutAlbum).performClick();
			} else if (row.findViewById(R.id.layoutAlbum2).getVisibility() == View.VISIBLE
					&& text(row, R.id.lblNameAlbum2).equals(title)) {
				row.findViewById(R.id.layoutAlbum2).performClick();
			}
		}
		idle();
	}

	/** Opens the album from home and waits for its grid's cells. */
	static void openAlbum(MainActivity activity, String title, int cells) {
		openFromHome(activity, title);
		waitForCells(activity, cells);
	}

	static void tapMenu(MainActivity activity, int id) {
		activity.menu.getMenu().findViewById(id).performClick();
		idle();
	}

	static StaggeredGridView grid(MainActivity activity) {
		return (StaggeredGridView) screen(activity, R.id.fragmentAlbum)
				.findViewById(com.handmark.pulltorefresh.library.R.id.gridview);
	}

	static ViewGroup cells(MainActivity activity) {
		return (ViewGroup) grid(activity).getChildAt(0);
	}

	static PullToRefreshBase<?> pullView(MainActivity activity) {
		return (PullToRefreshBase<?>) screen(activity, R.id.fragmentAlbum)
				.findViewById(R.id.pullRefreshGridview);
	}

	/** Drags the album's grid by dy pixels, down when positive, and lets go. */
	static void pull(MainActivity activity, int dy) {
		View view = pullView(activity);
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Small steps, as a finger moves, so that the pull passes through each of its states
		for (int step = 1; step <= 20; step++) {
			view.dispatchTouchEvent(
					MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + dy, 0));
		idle();
	}

	static void waitForCells(MainActivity activity, int count) {
		waitUntil(() -> cells(activity).getChildCount() == count);
	}
}
