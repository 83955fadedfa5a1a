/*
 * Asks the subclass for the next page once the end of a linear RecyclerView list comes into view,
 * unless it reports a load in progress or the last page.
 */
package com.zalsafen.aipiano.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener{
    LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Fires when the last visible position reaches the item count, as with 5 visible from
            // position 15 of 20; -1 means no item is laid out. onScrolled repeats during a scroll,
            // so isLoading must turn true once a load starts.
            if ( (visibleItemCount + firstVisibleItemPosition) >=
                    totalItemCount && firstVisibleItemPosition >= 0) {
                loadNextPage();
            }
        }
    }

    protected abstract void loadNextPage() ;

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage() ;

    public abstract boolean isLoading();
}
