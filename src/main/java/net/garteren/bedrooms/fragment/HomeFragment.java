/*
 * Lists albums as items of one or two, laid out by a randomly chosen pattern each time the
 * fragment is shown. Online, it fetches the album list once into GlobalValue.listAlbums and then
 * reuses it; offline, it reads GlobalValue.arrAlbum. getListAlbumRandom copies the source list and
 * takes albums off the front of the copy, so the shared lists are not changed.
 */
package net.garteren.bedrooms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.garteren.bedrooms.BaseFragment;
import net.garteren.bedrooms.R;
import net.garteren.bedrooms.adapter.AlbumRandomAdapter;
import net.garteren.bedrooms.config.GlobalValue;
import net.garteren.bedrooms.modelmanager.ModelManager;
import net.garteren.bedrooms.modelmanager.ModelManagerListener;
import net.garteren.bedrooms.object.Album;
import net.garteren.bedrooms.object.AlbumRandom;

public class HomeFragment extends BaseFragment
{
	private ListView lsvAlbum;
	private ModelManager modelManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		modelManager = new ModelManager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_home, container, false);
		initUI(view);
		initAdMobLayout(view);
		initControl();
		return view;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Albums load only when the fragment is shown, so each show rebuilds the adapter and may
		// pick a new layout.
		if (!hidden) {
			loadAlbums();
		}		
	}

	@Override
	protected void initUI(View view)
	{
		super.initUI(view);
		initMenuButton(view);
		lsvAlbum = (ListView) view.findViewById(R.id.lsvAlbum);
	}

	private void initControl()
	{
		setHeaderTitle(R.string.home);
		
	}

	private List<AlbumRandom> getListAlbumRandom()
	{
		// Working copy: the loop below removes from it, and that must not touch the shared lists.
		List<Album> listAlbums = new ArrayList<Album>();
		if (GlobalValue.isOnline) 
		{
			listAlbums.addAll(GlobalValue.listAlbums);			
		}
		else
		{
			listAlbums.addAll(GlobalValue.arrAlbum);			
		}		
		List<AlbumRandom> listAlbumRandoms = new ArrayList<AlbumRandom>();

		boolean[] arrDouble = getArrayDoubleRandom();		
		
		int row = 0;
		while (listAlbums.size()>0)
		{			
			// The pattern repeats once all its rows are used
			if (arrDouble[row % arrDouble.length] && listAlbums.size()>1)
			{
				listAlbumRandoms.add(new AlbumRandom(listAlbums.get(0), listAlbums.get(1)));
				// Together with the remove after the branch, a pair takes two albums off the
				// front.
				listAlbums.remove(0);
			}
			else
			{
				listAlbumRandoms.add(new AlbumRandom(listAlbums.get(0)));
			}
			listAlbums.remove(0);
			row++;			
		}

		return listAlbumRandoms;
	}

	private boolean[] getArrayDoubleRandom()
	{
		boolean[] arr0 = new boolean[]
		{ true, false, true, false, true, false, true, false, true, false, true, false };
		
		boolean[] arr1 = new boolean[]
		{ false, true, false, true, false, true, false, true, false, true, false, true };

		boolean[] arr2 = new boolean[]
		{ true, true, false, true, true, true, false, false, true, false, true, false };

		boolean[] arr3 = new boolean[]
		{ false, true, true, false, true, false, false, true, false, true, false, true };
		
		boolean[] default1 = new boolean[]
		{ true, true, true, true, true, true, true, true, true, true, true, true, true };
		Random rand = new Random();

		// nextInt(5) gives 0 to 4; 4 falls to the default pattern, which pairs albums wherever two
		// remain.
		int randomNum = rand.nextInt(5);

		boolean[] arrReturn;
		switch (randomNum)
		{
			case 0:
				arrReturn = arr0;
				break;
			case 1:
				arrReturn = arr1;
				break;
			case 2:
				arrReturn = arr2;
				break;
			case 3:
				arrReturn = arr3;
				break;
			default:
				arrReturn = default1;
				break;
		}
		return arrReturn;
	}

	

	

	private void loadAlbums()
	{
		if (GlobalValue.isOnline)
		{
			// Needs GlobalValue.constructor to have run first, or listAlbums is null. While the
			// list stays empty, every show triggers a new fetch until one succeeds.
			if (GlobalValue.listAlbums.size()==0) 
			{
				modelManager.getListAlbum(getActivity(), new ModelManagerListener()
				{

					@Override
					public void onSuccess(Object object)
					{
						GlobalValue.listAlbums.addAll((List<Album>) object);
						lsvAlbum.setAdapter(new AlbumRandomAdapter(getMainActivity(), getListAlbumRandom()));
					}

					// On failure no adapter is set, so the list stays as it was.
					@Override
					public void onError()
					{

					}
				});				
			}
			else
			{
				lsvAlbum.setAdapter(new AlbumRandomAdapter(getMainActivity(), getListAlbumRandom()));
			}
		}
		else
		{
			lsvAlbum.setAdapter(new AlbumRandomAdapter(getMainActivity(), getListAlbumRandom()));
		}
	}
	
}
