package com.branelor.modules.scphotoprintingservice.mosaic;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler that delegates to refreshGrid, which stops the spinner, flushes the
 * image cache and redraws the grid.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MosaicFragment fragment;

    RefreshListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshGrid();
    }
}
