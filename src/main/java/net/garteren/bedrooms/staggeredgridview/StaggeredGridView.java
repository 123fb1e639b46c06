/*
 * Lays out an adapter's items in two columns inside a vertical ScrollView, whose only child is a
 * Columns group. Each item goes under whichever column is shortest so far. setAdapter registers a
 * data observer, and every change or invalidation reruns fillItems. fillItems asks the adapter for
 * a view per position, offering the view that already sits there, then requests a new layout.
 * Columns measures each child to the column width and records its left and top, which onLayout
 * then uses to place it. Both passes share those arrays, so a measure pass must come before each
 * layout.
 */
package net.garteren.bedrooms.staggeredgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * A vertically scrolling grid that puts each item of its adapter under the shortest of its
 * columns, so items of different heights keep their own proportions. It lays the items out
 * again whenever the adapter's data changes.
 */
public class StaggeredGridView extends ScrollView {
	/**
	 * Each column is width / COLUMN_COUNT wide. With width 1081, both columns are 540 pixels and
	 * one pixel at the right stays unused.
	 */
	private static final int COLUMN_COUNT = 2;

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	private Columns columns;
	private ListAdapter adapter;
	private OnItemClickListener onItemClickListener;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		columns = new Columns(context);
		addView(columns);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// adapter must not be null, because the observer is registered on it directly.
		adapter.registerDataSetObserver(observer);
		fillItems();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * Binds every position again, handing the adapter the view that position had before.
	 */
	private void fillItems() {
		int count = adapter.getCount();
		for (int position = 0; position < count; position++) {
			View oldItem = columns.getChildAt(position);
			View item = adapter.getView(position, oldItem, columns);
			// A new view replaces the old one at the same index. This keeps children in position
			// order, which Columns relies on for its lefts and tops.
			if (item != oldItem) {
				if (oldItem != null) {
					columns.removeViewAt(position);
				}
				columns.addView(item, position);
			}
			final int itemPosition = position;
			// The listener is set again on every pass, so a reused view reports its current
			// position and the current adapter's id.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(StaggeredGridView.this, v, itemPosition,
								adapter.getItemId(itemPosition));
					}
				}
			});
		}
		// When the adapter shrinks, the leftover views are dropped. For example, 5 children and a
		// count of 4 remove the one at index 4.
		if (columns.getChildCount() > count) {
			columns.removeViews(count, columns.getChildCount() - count);
		}
		columns.requestLayout();
	}

	private static class Columns extends ViewGroup {
		private int[] lefts = new int[0];
		private int[] tops = new int[0];

		Columns(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int columnWidth = width / COLUMN_COUNT;
			int[] heights = new int[COLUMN_COUNT];
			int count = getChildCount();
			lefts = new int[count];
			tops = new int[count];
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				// Ties go to the lower column, so items fill from the left. With heights {300,
				// 200}, the next item goes under column 1 at top 200.
				int shortest = 0;
				for (int column = 1; column < COLUMN_COUNT; column++) {
					if (heights[column] < heights[shortest]) {
						shortest = column;
					}
				}
				lefts[i] = shortest * columnWidth;
				tops[i] = heights[shortest];
				heights[shortest] += child.getMeasuredHeight();
			}
			int tallest = 0;
			for (int height : heights) {
				tallest = Math.max(tallest, height);
			}
			// The measured height is the tallest column, so the ScrollView can reach the bottom of
			// either column.
			setMeasuredDimension(width, tallest);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(),
						tops[i] + child.getMeasuredHeight());
			}
		}
	}
}
