/*
 * Hosts the app's one screen: four fragments declared in the layout sit in an array indexed by
 * HOME, ALBUM, ABOUT and VIEW_IMAGE, and one at a time is shown. onCreate decides online or
 * offline mode and, offline, fills GlobalValue from feeds bundled in assets. It then builds the
 * sliding menu, the fragment array and the database helper. Menu taps and the adapters switch
 * screens through showFragment, gotoFragment and backFragment, which keep currentFragment in step,
 * and set currentAlbum and typeAlbumScreen for the album fragment to read. onBackPressed reads
 * currentFragment and typeAlbumScreen to choose between stepping back and asking to quit.
 */
package net.garteren.bedrooms.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.androidquery.util.XmlDom;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import net.garteren.bedrooms.R;
import net.garteren.bedrooms.adapter.AlbumMenuAdapter;
import net.garteren.bedrooms.config.GlobalValue;
import net.garteren.bedrooms.database.DatabaseUtility;
import net.garteren.bedrooms.fragment.AlbumFragment;
import net.garteren.bedrooms.object.Album;
import net.garteren.bedrooms.slidingmenu.SlidingMenu;
import net.garteren.bedrooms.util.ParseXmlUtil;
import net.garteren.bedrooms.widget.NoScrollListView;

public class MainActivity extends FragmentActivity {
	/**
	 * Indices into fragments and the values held in currentFragment; they must stay 0 to 3 to
	 * match the array of four.
	 */
	public final static int HOME = 0;
	public final static int ALBUM = 1;
	public final static int ABOUT = 2;
	public final static int VIEW_IMAGE = 3;
	/**
	 * Stored in typeAlbumScreen, beside ALBUM_FROM_MENU and ALBUM_FROM_HOME. It shares the value 2
	 * with ABOUT.
	 */
	public final static int FAVORITE = 2;

	/**
	 * Values of typeAlbumScreen; only ALBUM_FROM_HOME makes Back on the album screen return to
	 * HOME, and any other value asks to quit.
	 */
	public final static int ALBUM_FROM_MENU = 0;
	public final static int ALBUM_FROM_HOME = 1;
	/**
	 * Album the album fragment shows; a menu tap or setCurrentAlbum sets it before that fragment
	 * is shown.
	 */
	public Album currentAlbum;
	public int indexImage;

	private FragmentManager fm;
	private Fragment[] fragments;
	/**
	 * Index of the visible fragment; gotoFragment and backFragment hide only this one, so it must
	 * match what is on screen.
	 */
	private int currentFragment;
	public SlidingMenu menu;
	public DatabaseUtility databaseUtility;
	private InterstitialAd interstitial;

	public int typeAlbumScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragments read these while the layout inflates
		GlobalValue.constructor(this);
		NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network counts as offline; the flag then decides which album list the menu and
		// the adapters read.
		GlobalValue.isOnline = network != null && network.isConnected();
		if (!GlobalValue.isOnline) {
			initOfflineData();
		}
		setContentView(R.layout.activity_main);

		// initMenu and initFragment look up views and fragments, so they must run after
		// setContentView.
		initMenu();
		initFragment();
		initDatabase();

		// load quang cao
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
		interstitial.setAdUnitId(AD_UNIT_ID);
		// Create the ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	}

	/**
	 * Offline, albums and pictures come from the feeds bundled in assets.
	 */
	private void initOfflineData() {
		ParseXmlUtil parse = new ParseXmlUtil();
		try {
			GlobalValue.arrAlbum = parse.getListAlbum(new XmlDom(getAssets().open(
					"bedroom_albums.xml")));
			GlobalValue.arrImages = parse.getListImage(new XmlDom(getAssets().open("images.xml")));
		} catch (Exception e) {
			// A failure reading either asset is rethrown unchecked, so the activity stops starting
			// instead of running without album data.
			throw new IllegalStateException("Bundled feeds unreadable", e);
		}
	}

	/**
	 * Khoi tao cac fragment
	 */
	private void initFragment() {
		fm = getSupportFragmentManager();
		// Every slot must be found in the layout, because the hide loop and showFragment hand each
		// one to a transaction.
		fragments = new Fragment[4];

		fragments[HOME] = fm.findFragmentById(R.id.fragmentHome);
		fragments[ALBUM] = fm.findFragmentById(R.id.fragmentAlbum);
		fragments[ABOUT] = fm.findFragmentById(R.id.fragmentAbout);
		fragments[VIEW_IMAGE] = fm.findFragmentById(R.id.fragmentViewImage);
		FragmentTransaction fmt = fm.beginTransaction();
		for (Fragment f : fragments) {
			fmt.hide(f);
		}
		fmt.commit();
		// All four are hidden first, then a second transaction shows HOME and sets
		// currentFragment.
		showFragment(HOME);
	}

	/**
	 * Switches with no animation, showing the chosen fragment and hiding all the others in one
	 * transaction, whatever was visible before.
	 */
	public void showFragment(int index) {
		FragmentTransaction fmt = fm.beginTransaction();
		currentFragment = index;
		for (int i = 0; i < fragments.length; i++) {
			if (i == index)
				fmt.show(fragments[i]);
			else
				fmt.hide(fragments[i]);
		}
		fmt.commit();
	}

	private void initDatabase() {
		databaseUtility = new DatabaseUtility(this);
	}

	/**
	 * Hien thi fragment
	 * 
	 * @param frg
	 *            : fragment can hien thi
	 */
	public void gotoFragment(int frg) {
		// Slides in from the left; unlike showFragment it touches only the target and the current
		// fragment and relies on the rest already being hidden.
		FragmentTransaction fmt = fm.beginTransaction();
		fmt.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
		fmt.show(fragments[frg]);
		fmt.hide(fragments[currentFragment]);
		fmt.commit();
		currentFragment = frg;
	}

	/**
	 * Hien thi fragment truoc do
	 * 
	 * @param frg
	 *            : fragment can hien thi
	 */
	public void backFragment(int frg) {
		// Same steps as gotoFragment but with the right-hand slide animations, for stepping back.
		FragmentTransaction fmt = fm.beginTransaction();
		fmt.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		fmt.show(fragments[frg]);
		fmt.hide(fragments[currentFragment]);
		fmt.commit();
		currentFragment = frg;
	}

	/**
	 * Khoi tao menu
	 */
	private void initMenu() {
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.5f);
		menu.attachToActivity(this, 1);
		menu.setMenu(R.layout.layout_menu);

		// Khoi tao cac album
		final NoScrollListView lsvAlbum = (NoScrollListView) findViewById(R.id.lsvAlbum);
		List<Album> listAlbumTemp;
		// The same online or offline choice is repeated in the click listener, so a tapped
		// position maps to the album the adapter drew.
		if (GlobalValue.isOnline) {
			listAlbumTemp = GlobalValue.listAlbums;
		} else {
			listAlbumTemp = GlobalValue.arrAlbum;
		}
		AlbumMenuAdapter adapter = new AlbumMenuAdapter(MainActivity.this,
				listAlbumTemp);
		lsvAlbum.setAdapter(adapter);
		lsvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (GlobalValue.isOnline) {
					currentAlbum = GlobalValue.listAlbums.get(position);
				} else {
					currentAlbum = GlobalValue.arrAlbum.get(position);
				}
				// currentAlbum and typeAlbumScreen are set before initData, so the fragment loads
				// the tapped album.
				typeAlbumScreen = ALBUM_FROM_MENU;
				showFragment(ALBUM);
				menu.showContent(true);
				((AlbumFragment) fragments[ALBUM]).initData();
			}
		});

		/* Xu li cac su kien trong menu */
		// An trang chu
		menu.getMenu().findViewById(R.id.lblHome)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showFragment(HOME);
						menu.showContent(true);
					}
				});

		// An cac album
		menu.getMenu().findViewById(R.id.lblAlbum)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The album label only folds the album list open or shut; it does not
						// change screens.
						if (lsvAlbum.getVisibility() == View.GONE) {
							lsvAlbum.setVisibility(View.VISIBLE);
						} else {
							lsvAlbum.setVisibility(View.GONE);
						}
					}
				});

		// An cac favorite
		menu.getMenu().findViewById(R.id.lblFavorite)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// No album is chosen here; the album fragment reads FAVORITE from
						// typeAlbumScreen in initData.
						typeAlbumScreen = FAVORITE;
						showFragment(ALBUM);
						menu.showContent(true);
						((AlbumFragment) fragments[ALBUM]).initData();
					}
				});

		// An about
		menu.getMenu().findViewById(R.id.lblAbout)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showFragment(ABOUT);
						menu.showContent(true);
					}
				});
	}

	/**
	 * Linear search of the active list for the first album whose id equals the given one; when
	 * none matches, currentAlbum keeps its previous value.
	 */
	public void setCurrentAlbum(String id) {
		if (GlobalValue.isOnline) {
			for (Album album : GlobalValue.listAlbums) {
				if (album.getId().equals(id)) {
					this.currentAlbum = album;
					break;
				}
			}
		} else {
			for (Album album : GlobalValue.arrAlbum) {
				if (album.getId().equals(id)) {
					this.currentAlbum = album;
					break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {
			// A loaded interstitial is shown, and the back action below still runs in the same
			// call.
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
			// HOME and ABOUT are top level, so Back asks to quit. An album screen returns home
			// only when opened from home, and the image viewer returns to the album.
			switch (currentFragment) {
			case HOME:
			case ABOUT:
				showQuitDialog();
				break;
			case ALBUM:
				if (typeAlbumScreen == ALBUM_FROM_HOME) {
					backFragment(HOME);
				} else {
					showQuitDialog();
				}
				break;
			case VIEW_IMAGE:
				backFragment(ALBUM);
				// Restores the touch mode set in initMenu.
				menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				break;
			default:
				// Only reached if currentFragment holds a value outside 0 to 3.
				super.onBackPressed();
				break;
			}
		}
	}

	private void showQuitDialog() {
		// OK finishes the activity; Cancel has no listener and only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setMessage(R.string.msgQuitApp)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(android.R.string.cancel, null).create()
				.show();
	}

}
