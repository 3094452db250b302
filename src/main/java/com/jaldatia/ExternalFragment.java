/*
 * Fragment whose only job is to inflate the pay_external layout as its view.
 */
package com.jaldatia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivik.R;

public class ExternalFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager, which adds it to the
		// container itself.
		View contentView = inflater.inflate(R.layout.pay_external, container,
				false);

		return contentView;
	}
}
