/*
 * Shows the About screen. It inflates fragment_about, then sets up the shared header through
 * BaseFragment with the menu button and the about title. initUI must come first, because
 * setHeaderTitle uses the label it finds.
 */
package net.garteren.bedrooms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.garteren.bedrooms.BaseFragment;
import net.garteren.bedrooms.R;

public class AboutFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		initUI(view);
		initMenuButton(view);
		setHeaderTitle(R.string.about);
		return view;
	}
}
