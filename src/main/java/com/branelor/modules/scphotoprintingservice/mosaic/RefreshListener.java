package com.branelor.modules.scphotoprintingservice.mosaic;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MosaicFragment fragment;

    RefreshListener(MosaicFragment mosaicfragment) {
        this.fragment = mosaicfragment;
    }

    @Override
    public void onRefresh() {
        // Stops the spinner, flushes the cache and redraws the grid.
        fragment.refreshGrid();
    }
}
