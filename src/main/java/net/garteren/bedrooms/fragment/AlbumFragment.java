/*
 * Shows an album's images, or saved favorites, in a staggered grid with pull-to-refresh. Online,
 * refreshList fetches one XML page at a time through ModelManager, and currentPage, totalPage and
 * hasMoreData decide whether a pull or a tap asks for another page. Online, a tap on the last cell
 * loads more, so the list keeps a copy of a picture in that place. onCreateView runs initControl,
 * which creates listImages and the adapter, so initData must only run after it.
 */
package net.garteren.bedrooms.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import net.garteren.bedrooms.BaseFragment;
import net.garteren.bedrooms.R;
import net.garteren.bedrooms.activity.MainActivity;
import net.garteren.bedrooms.adapter.ImageAdapter;
import net.garteren.bedrooms.config.GlobalValue;
import net.garteren.bedrooms.modelmanager.ModelManager;
import net.garteren.bedrooms.modelmanager.ModelManagerListener;
import net.garteren.bedrooms.object.Image;
import net.garteren.bedrooms.pulltorefresh.library.PullToRefreshStaggeredGridView;
import net.garteren.bedrooms.staggeredgridview.StaggeredGridView;
import net.garteren.bedrooms.util.DialogUtility;

/**
 * Image grid for the current album, or saved favorites when typeAlbumScreen is
 * MainActivity.FAVORITE. Online it pages through XML feeds; offline it filters
 * GlobalValue.arrImages.
 */
public class AlbumFragment extends BaseFragment
{
	private View view;
	private PullToRefreshStaggeredGridView pullRefreshGridview;
	private List<Image> listImages;
	private ImageAdapter imageAdapter;
	private int currentPage = 1;
	/**
	 * Page count for the current album: paging stops once currentPage reaches it, and resetPage
	 * zeroes it. Being static, it is shared by every instance.
	 */
	public static int totalPage = 0;
	private ModelManager modelManager;
	private boolean isRefresh;
	private boolean hasMoreData = true;
	/**
	 * Id of the album last loaded online; initData reloads only when the selected album differs.
	 */
	private String currentAlbumId = "";
	private GridView gridView;
	private int position = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		modelManager = new ModelManager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_album, container, false);
		initUI(view);
		initAdMobLayout(view);
		initControl();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// Each time the fragment is shown again, favorites or the album are read afresh.
		if (!hidden)
		{
			initData();
		}
	}

	public void initData()
	{
		// Favorites are read from the local database with no paging.
		if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE)
		{
			initMenuButton(view);
			setHeaderTitle(R.string.favorite);
			List<Image> listFavorite = getMainActivity().databaseUtility.getAllFavorite();
			listImages.clear();
			listImages.addAll(listFavorite);
			// Online the adapter shows the last cell as load-more, so it gets a copy as on pages
			if (GlobalValue.isOnline && !listFavorite.isEmpty())
				listImages.add(listFavorite.get(0));
			imageAdapter.notifyDataSetChanged();
		}
		else
		{
			if (getMainActivity().typeAlbumScreen == MainActivity.ALBUM_FROM_HOME)
			{
				initBackButton(view);
			}
			else
			{
				initMenuButton(view);
			}
			setHeaderTitle(getMainActivity().currentAlbum.getTitle());

			if (GlobalValue.isOnline)
			{
				// Online, returning to the same album keeps its loaded pages instead of fetching
				// page 1 again.
				if (!currentAlbumId.equals(getMainActivity().currentAlbum.getId()))
				{
					currentAlbumId = getMainActivity().currentAlbum.getId();
					resetPage();
				}
			}
			else
			{
				// Offline, the list is rebuilt from GlobalValue.arrImages every time the fragment
				// is shown.
				currentAlbumId = getMainActivity().currentAlbum.getId();
				resetPage();
			}
		}
	}

	private void resetPage()
	{
		// With hasMoreData true and currentPage 1, refreshList clears the grid and fetches the
		// first page.
		hasMoreData = true;
		currentPage = 1;
		totalPage = 0;
		refreshList(true);
	}

	@Override
	protected void initUI(View view)
	{
		super.initUI(view);
		pullRefreshGridview = (PullToRefreshStaggeredGridView) view.findViewById(R.id.pullRefreshGridview);
		gridView = (GridView) view.findViewById(R.id.gridView1);
	}

	public void initControl()
	{
		if (GlobalValue.isOnline)
		{
			// showLoadMore and its click handler are set up only if the app is online when the
			// view is built.
			showLoadMore();
			setOnClickLoadMore(this);
		}
		listImages = new ArrayList<Image>();
		imageAdapter = new ImageAdapter(getActivity(), listImages);
		pullRefreshGridview.getRefreshableView().setAdapter(imageAdapter);
		// Both grids share one adapter and one list, so a single notify updates both.
		gridView.setAdapter(imageAdapter);

		pullRefreshGridview.getRefreshableView().setOnItemClickListener(
			new StaggeredGridView.OnItemClickListener()
			{
				@Override
				public void onItemClick(
					StaggeredGridView parent, View view, int position, long id)
				{
					// Online, the last cell is the load-more copy, so a tap there loads the next
					// page instead of opening an image; offline, every cell opens its image.
					if (position == listImages.size() - 1 && GlobalValue.isOnline)
					{
						loadMore();
					}
					else
					{	
						// The viewer gets this same list object, load-more copy included, and
						// indexImage is set after the fragment switch.
						GlobalValue.currentListImages = listImages;
						getMainActivity().gotoFragment(MainActivity.VIEW_IMAGE);						
						getMainActivity().indexImage = position;
					}
				}
			});

		pullRefreshGridview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>()
				{

					@Override
					public void onPullDownToRefresh(
						PullToRefreshBase<StaggeredGridView> refreshView)
					{
						if (GlobalValue.isOnline)
						{
							// Favorites have no pages to reload, so the spinner is only stopped.
							if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE)
							{
								pullRefreshGridview.onRefreshComplete();
							}
							else
							{
								// Unlike resetPage, this keeps totalPage.
								hasMoreData = true;
								currentPage = 1;
								refreshList(true);
							}
						}
						else
						{
							pullRefreshGridview.onRefreshComplete();
						}

					}

					@Override
					public void onPullUpToRefresh(
						PullToRefreshBase<StaggeredGridView> refreshView)
					{
						if (GlobalValue.isOnline)
						{
							if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE)
							{
								pullRefreshGridview.onRefreshComplete();
							}
							else
							{
								// Advances only while pages remain. Otherwise refreshList shows "No
								// more data" and stops the spinner.
								if (currentPage < totalPage)
								{
									hasMoreData = true;
									currentPage++;
								}
								else
								{
									hasMoreData = false;
								}
								// With totalPage 3, a pull at page 2 fetches page 3; a pull at
								// page 3 only shows the toast.
								refreshList(false);
							}
						}
						else
						{
							pullRefreshGridview.onRefreshComplete();
						}
					}
				});
	}

	public void refreshList(boolean isRefresh)
	{
		// Holds the grid's view state, saved before an append, so it can be restored once the new
		// items arrive.
		SparseArray<Parcelable> container = new SparseArray<Parcelable>();
		if (!GlobalValue.isOnline)
		{
			// Offline ignores isRefresh and paging: the list is rebuilt from every stored image
			// with this album's id, with no load-more copy.
			listImages.clear();
			Log.e("Album ID", getMainActivity().currentAlbum.getId() + "");
			Log.e("So anh co trong may", GlobalValue.arrImages.size() + "");
			String albumId = getMainActivity().currentAlbum.getId();
			for (Image img : GlobalValue.arrImages)
			{
				if (img.getIdAlbum().equals(albumId))
				{

					listImages.add(img);
				}
			}
			imageAdapter.notifyDataSetChanged();

		}
		else
		{
			if (isRefresh)
			{
				// A refresh starts from an empty list, so onSuccess has no load-more copy to
				// remove.
				listImages.clear();
			}
			else
			{
				pullRefreshGridview.getRefreshableView().saveHierarchyState(container);
			}
			if (hasMoreData)
			{
				// Fails early on a non-numeric album id
				Integer.parseInt(getMainActivity().currentAlbum.getId());

				// A page URL is the album prefix followed by the page number; for example, page 2
				// gives prefix + "2.xml".
				String strUrlPageAlbum = getMainActivity().currentAlbum.getUrlPrefix() + currentPage + ".xml";
				modelManager.getListImage(getActivity(),
						new ModelManagerListener()
						{

							@Override
							public void onSuccess(Object object)
							{
								List<Image> listImage = (List<Image>) object;
								// The appended copy of the page's first picture is the load-more
								// cell, and it replaces the one that ended the list. An empty page
								// changes nothing.
								if (!listImage.isEmpty())
								{
									// Example: [A, B, A] plus the page [C, D] becomes [A, B, C, D,
									// C].
									if (!listImages.isEmpty())
										listImages.remove(listImages.size() - 1);
									listImages.addAll(listImage);
									listImages.add(listImage.get(0));
								}
								imageAdapter.notifyDataSetChanged();
								pullRefreshGridview.onRefreshComplete();

								// Only appends restore the state saved before the request.
								if (!isRefresh)
								{
									pullRefreshGridview.getRefreshableView()
											.restoreHierarchyState(container);
								}
							}

							@Override
							public void onError()
							{
								// A failed append is asked for again on the next pull or tap
								if (!isRefresh)
									currentPage--;
								pullRefreshGridview.onRefreshComplete();
							}
						}, strUrlPageAlbum);
			}
			else
			{
				DialogUtility.showShortToast(getActivity(), "No more data !");

				pullRefreshGridview.onRefreshComplete();
			}
		}
	}

	public void loadMore()
	{
		if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE)
		{
			pullRefreshGridview.onRefreshComplete();
		}
		else
		{
			// currentPage is raised before the check. With totalPage 3, a call at page 3 moves to
			// 4, sets hasMoreData false, and refreshList only shows the toast.
			currentPage++;
			if (currentPage > totalPage)
			{
				hasMoreData = false;
			}
			refreshList(false);
		}
	}

	public void refresh()
	{
		// Works like a pull-down refresh but skips the online check, and it keeps totalPage.
		if (getMainActivity().typeAlbumScreen == MainActivity.FAVORITE)
		{
			pullRefreshGridview.onRefreshComplete();
		}
		else
		{
			hasMoreData = true;
			currentPage = 1;
			refreshList(true);
		}
	

	}

}
