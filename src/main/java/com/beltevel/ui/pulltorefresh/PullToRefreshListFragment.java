/*
 * Concrete list fragment that gives the base fragment a plain PullToRefreshListView built from the
 * host activity. The inflater and the saved state passed in are not used.
 */
package com.beltevel.ui.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}

}
