/*
 * Builds the home list rows, each showing one or two albums from an AlbumRandom. Online, images
 * are fetched through AQuery; offline, AssetUtil reads them from assets by the album's image name.
 * Tapping either half makes MainActivity select that album by id and slide to the album fragment.
 * It also marks the album fragment as opened from home, so Back returns to HOME.
 */
package net.garteren.bedrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;

import java.util.List;

import net.garteren.bedrooms.R;
import net.garteren.bedrooms.activity.MainActivity;
import net.garteren.bedrooms.config.GlobalValue;
import net.garteren.bedrooms.object.AlbumRandom;
import net.garteren.bedrooms.util.AssetUtil;

/**
 * Adapter hien thi list album ngau nhien
 */
public class AlbumRandomAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AlbumRandom> listAlbumRandoms;
	/**
	 * One AQuery rebound to each row by recycle, so the ids it looks up resolve inside that row.
	 */
	private AQuery listAq;
	private MainActivity mainActivity;

	/**
	 * Constructor: nhan vao thong tin list album
	 * 
	 * @param listAlbumRandoms
	 *            : thong tin list album
	 */
	public AlbumRandomAdapter(MainActivity mainActivity,
			List<AlbumRandom> listAlbumRandoms) {
		this.mainActivity = mainActivity;
		this.listAlbumRandoms = listAlbumRandoms;
		inflater = (LayoutInflater) mainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listAq = new AQuery(mainActivity);
	}

	@Override
	public int getCount() {
		return listAlbumRandoms.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the AlbumRandom; code that needs the item reads the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			// A new row is inflated only when there is no recycled view to reuse.
			rowView = inflater.inflate(R.layout.item_album_random, null);
		}

		final AlbumRandom item = listAlbumRandoms.get(position);
		if (item != null) {
			AQuery aquery = listAq.recycle(rowView);
			View layoutAlbum = rowView.findViewById(R.id.layoutAlbum);
			View layoutAlbum2 = rowView.findViewById(R.id.layoutAlbum2);
			// With no second album the right half is hidden and the first album fills the row.
			// Online it uses its horizontal image; offline it uses the small image.
			if (item.getAlbum2() == null) {
				layoutAlbum2.setVisibility(View.GONE);
				if (GlobalValue.isOnline) {
					// Memory and file caching are on, with target width 200, img_not_found as
					// fallback and bmImgNotFound as preset. Network results fade in and the aspect
					// ratio is kept.
					aquery.id(R.id.imgAlbum).
					image(item.getAlbum().getImageHorizontal(), true, true, 200,
							R.drawable.img_not_found, GlobalValue.bmImgNotFound,
							AQuery.FADE_IN_NETWORK, AQuery.RATIO_PRESERVE);
					aquery.id(R.id.lblNameAlbum).text(item.getAlbum().getTitle());
				} else {
					aquery.id(R.id.lblNameAlbum).text(item.getAlbum().getTitle());
					((ImageView) layoutAlbum.findViewById(R.id.imgAlbum))
							.setImageDrawable(AssetUtil.getDrawable(mainActivity
									.getApplicationContext(), item.getAlbum().getImageSmall()));
				}
			} else {
				// Both halves are shown, and each uses its album's small image.
				layoutAlbum2.setVisibility(View.VISIBLE);

				if (GlobalValue.isOnline) {
					aquery.id(R.id.imgAlbum).
					image(item.getAlbum().getImageSmall(), true, true, 200,
							R.drawable.img_not_found, GlobalValue.bmImgNotFound,
							AQuery.FADE_IN_NETWORK, AQuery.RATIO_PRESERVE);
					aquery.id(R.id.lblNameAlbum).text(item.getAlbum().getTitle());
					aquery.id(R.id.imgAlbum2).image(item.getAlbum2().getImageSmall(),
							true, true, 200, R.drawable.img_not_found,
							GlobalValue.bmImgNotFound, AQuery.FADE_IN_NETWORK,
							AQuery.RATIO_PRESERVE);
					aquery.id(R.id.lblNameAlbum2).text(item.getAlbum2().getTitle());
				} else {
					aquery.id(R.id.lblNameAlbum).text(item.getAlbum().getTitle());
					((ImageView) layoutAlbum.findViewById(R.id.imgAlbum))
							.setImageDrawable(AssetUtil.getDrawable(mainActivity
									.getApplicationContext(), item.getAlbum().getImageSmall()));
					aquery.id(R.id.lblNameAlbum2).text(item.getAlbum2().getTitle());
					((ImageView) layoutAlbum2.findViewById(R.id.imgAlbum2))
							.setImageDrawable(AssetUtil.getDrawable(mainActivity
									.getApplicationContext(), item.getAlbum2().getImageSmall()));
				}

				// Listeners are set on every bind because a recycled row may have shown other
				// albums before.
				layoutAlbum2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The album is selected first so the fragment finds it. typeAlbumScreen is
						// set right after the switch, before any Back press can read it.
						mainActivity.setCurrentAlbum(item.getAlbum2().getId());
						mainActivity.gotoFragment(MainActivity.ALBUM);
						mainActivity.typeAlbumScreen = MainActivity.ALBUM_FROM_HOME;
					}
				});
			}

			layoutAlbum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mainActivity.setCurrentAlbum(item.getAlbum().getId());
					mainActivity.gotoFragment(MainActivity.ALBUM);
					mainActivity.typeAlbumScreen = MainActivity.ALBUM_FROM_HOME;
				}
			});
		}

		return rowView;
	}
}
