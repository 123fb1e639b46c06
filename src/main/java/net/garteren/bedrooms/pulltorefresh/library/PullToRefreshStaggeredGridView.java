package net.garteren.bedrooms.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

import net.garteren.bedrooms.staggeredgridview.StaggeredGridView;

/**
 * Pull to refresh over a StaggeredGridView: from its top, and from its end.
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		StaggeredGridView gridView = new StaggeredGridView(context, attrs);
		// An id of its own, so that its scroll place is kept by save and restore
		gridView.setId(R.id.gridview);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		StaggeredGridView gridView = getRefreshableView();
		View columns = gridView.getChildAt(0);
		return gridView.getScrollY() >= columns.getHeight() - gridView.getHeight();
	}
}
