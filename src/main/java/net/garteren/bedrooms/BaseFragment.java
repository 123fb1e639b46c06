/*
 * Holds the header that the screens share and the helpers they call on it. A subclass inflates its
 * layout and calls initUI first, so that the title label and the load-more control are found. It
 * then picks the menu or the back button and sets the title. Both header buttons reach the hosting
 * MainActivity through getMainActivity, which casts whatever activity holds the fragment. The
 * class also adds a banner to a screen's layoutAds and hands out the picture list kept in
 * GlobalValue.
 */
package net.garteren.bedrooms;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import net.garteren.bedrooms.activity.MainActivity;
import net.garteren.bedrooms.config.Constant;
import net.garteren.bedrooms.config.GlobalValue;
import net.garteren.bedrooms.fragment.AlbumFragment;
import net.garteren.bedrooms.object.Image;

/**
 * The screens' shared header (layout_header): a title, a menu or a back button, and a load-more
 * control.
 */
public class BaseFragment extends Fragment {
	private TextView lblHeaderTitle;
	private View btnLoadMore;

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	/**
	 * Must run before setHeaderTitle, showLoadMore or setOnClickLoadMore, because those use these
	 * fields and would throw NullPointerException while they are still null.
	 */
	protected void initUI(View view) {
		lblHeaderTitle = (TextView) view.findViewById(R.id.lblHeaderTitle);
		btnLoadMore = view.findViewById(R.id.btnLoadMore);
	}

	protected void initMenuButton(View view) {
		showHeaderButton(view, R.id.btnMenu, R.id.btnBack, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().menu.toggle();
			}
		});
	}

	/**
	 * The back button acts as the Back key.
	 */
	protected void initBackButton(View view) {
		showHeaderButton(view, R.id.btnBack, R.id.btnMenu, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getMainActivity().onBackPressed();
			}
		});
	}

	/**
	 * Shows one of the header's two left buttons with its action, and hides the other.
	 */
	private void showHeaderButton(View view, int shownId, int hiddenId,
			View.OnClickListener action) {
		// Hiding the other button leaves only one of menu and back visible, even if the layout
		// shows both.
		view.findViewById(hiddenId).setVisibility(View.GONE);
		View button = view.findViewById(shownId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(action);
	}

	protected void setHeaderTitle(int resId) {
		lblHeaderTitle.setText(resId);
	}

	protected void setHeaderTitle(String title) {
		lblHeaderTitle.setText(title);
	}

	protected void showLoadMore() {
		btnLoadMore.setVisibility(View.VISIBLE);
	}

	protected void setOnClickLoadMore(final AlbumFragment fragment) {
		// Replaces any earlier listener, so clicks go only to the last fragment passed in.
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.loadMore();
			}
		});
	}

	/**
	 * Puts a banner into the screen's layoutAds.
	 */
	protected void initAdMobLayout(View view) {
		AdView adView = new AdView(getActivity());
		adView.setAdUnitId(Constant.BANNER_ADMOB_KEY);
		adView.setAdSize(AdSize.BANNER);
		((ViewGroup) view.findViewById(R.id.layoutAds)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Returns the shared static list itself, so a change made through it is seen by every other
	 * caller.
	 */
	protected List<Image> getCurrentListImages() {
		return GlobalValue.currentListImages;
	}
}
