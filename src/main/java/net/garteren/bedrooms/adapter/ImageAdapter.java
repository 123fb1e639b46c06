/*
 * Feeds the album grid with one ScaleImageView per Image and reuses rows through a ViewHolder kept
 * as the view's tag. Online, images load by URL through the lazy ImageLoader, and the last
 * position shows the more drawable instead of its image. Offline, urlImage is used as an asset
 * path that AssetUtil reads.
 */
package net.garteren.bedrooms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;

import java.util.List;

import net.garteren.bedrooms.R;
import net.garteren.bedrooms.config.GlobalValue;
import net.garteren.bedrooms.lazyloader.ImageLoader;
import net.garteren.bedrooms.object.Image;
import net.garteren.bedrooms.util.AssetUtil;
import net.garteren.bedrooms.widget.ScaleImageView;

/**
 * Adapter hien thi cac anh trong grid view cua albumn
 */
public class ImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Image> listImages;
	private Activity act;
	private AQuery listAq;
	private ImageLoader mLoader;

	/**
	 * Constructor: nhan vao thong tin list anh
	 * 
	 * @param listImages
	 *            : thong tin list anh
	 */
	public ImageAdapter(Activity context, List<Image> listImages) {
		this.listImages = listImages;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLoader = new ImageLoader(context);
		act = context;
		listAq = new AQuery(context);
	}

	@Override
	public int getCount() {
		return listImages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Image.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		View viewItem = convertView;
		// Only a new row is inflated and given a holder; a reused row gets its holder back from
		// the tag.
		if (viewItem == null) {
			viewItem = inflater.inflate(R.layout.item_image, null);
			holder = new ViewHolder();

			holder.image = (ScaleImageView) viewItem
					.findViewById(R.id.imgImageItem);
			viewItem.setTag(holder);
		} else {
			holder = (ViewHolder) viewItem.getTag();
		}
		Image item = listImages.get(position);
		if (item != null) {
			if (GlobalValue.isOnline) {
				// The last online item is the "more" button
				if (position == getCount() - 1) {
					// getCount counts that last entry: with 10 items, positions 0 to 8 load images
					// and position 9 shows the more drawable.
					holder.image.setImageResource(R.drawable.more);
				} else
					mLoader.displayImage(item.getUrlImage(), holder.image);
			} else {
				// Offline, every position, the last one included, shows its own image from assets.
				holder.image.setImageDrawable(AssetUtil.getDrawable(act, item.getUrlImage()));
			}
		}
		return viewItem;
	}

	class ViewHolder {
		private ScaleImageView image;
	}
}
