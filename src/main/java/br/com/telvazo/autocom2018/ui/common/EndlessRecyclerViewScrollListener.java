package br.com.telvazo.autocom2018.ui.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.telvazo.autocom2018.ui.base.SimpleBaseRecyclerViewAdapter;

/**
 * Asks for the next page when the list is scrolled near its end. Page 0 is loaded by the screen
 * itself, so the first onLoadMore passes page 1. No further page is asked for until the list grows,
 * so an empty page ends the paging until resetState.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int STARTING_PAGE_INDEX = 0;

    // How many rows may remain below the last visible one before the next page is asked for.
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;
    private SimpleBaseRecyclerViewAdapter mAdapter;

    private int mCurrentPage = STARTING_PAGE_INDEX;
    private int mPreviousTotalItemCount = 0;
    private boolean mLoading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public SimpleBaseRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * With an adapter set, its items are counted without the header row.
     */
    public void setAdapter(SimpleBaseRecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mAdapter != null
                ? mAdapter.getDisplayableItemsCount() : mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

        // The list shrank (e.g. refreshed), so paging starts over.
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = STARTING_PAGE_INDEX;
            mPreviousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                mLoading = true;
            }
        }

        // The list grew, so the page asked for has arrived.
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }

        if (!mLoading && lastVisibleItemPosition + VISIBLE_THRESHOLD > mLayoutManager.getItemCount()) {
            mCurrentPage++;
            mLoading = true;
            onLoadMore(mCurrentPage, totalItemCount, view);
        }
    }

    /**
     * Called after a refresh, which loads page 0 again.
     */
    public void resetState() {
        mCurrentPage = STARTING_PAGE_INDEX;
        mPreviousTotalItemCount = 0;
        mLoading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
