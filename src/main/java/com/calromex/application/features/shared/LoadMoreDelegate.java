/*
 * Wraps the Paginate library so an AbsListView or RecyclerView asks a LoadMoreSubject for more
 * items. Each attach builds a Paginate instance whose callbacks read loadMoreSubject at call time,
 * so a subject swapped in through setLoadMoreSubject after attaching is still used. With no
 * subject, the callbacks report neither loading nor fully loaded, and onLoadMore does nothing.
 * detach unbinds the current instance.
 */
package com.calromex.application.features.shared;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.paginate.Paginate;

/**
 * A convenience class that encapsulates the Paginate.
 */
public final class LoadMoreDelegate {
    /**
     * Null until attach is called, then holds the instance that detach unbinds.
     */
    public Paginate paginate;
    public void setLoadMoreSubject(LoadMoreSubject subject) {
        this.loadMoreSubject = subject;
    }

    public LoadMoreSubject loadMoreSubject;
    public LoadMoreDelegate(LoadMoreSubject subject) {
        loadMoreSubject = subject;
    }

    public void attach(AbsListView listView) {
        // Built without Paginate's loading list item, so no progress row is appended at the end of
        // the list.
        paginate = Paginate.with(listView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                if (loadMoreSubject != null) {
                    loadMoreSubject.onLoadMore();
                }
            }

            @Override
            public boolean isLoading() {
                // With no subject this reports not loading, so Paginate may still call onLoadMore,
                // which then returns without effect.
                return loadMoreSubject != null && loadMoreSubject.isLoading();
            }

            @Override
            public boolean hasLoadedAllItems() {
                return loadMoreSubject != null && loadMoreSubject.hasLoadedAllItems();
            }
        })
                .addLoadingListItem(false)
                .build();
    }

    /**
     * Same forwarding callbacks as the AbsListView variant, bound to a RecyclerView instead.
     */
    public void attach(RecyclerView recyclerView) {
        paginate = Paginate.with(recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                if (loadMoreSubject != null) {
                    loadMoreSubject.onLoadMore();
                }
            }

            @Override
            public boolean isLoading() {
                return loadMoreSubject != null && loadMoreSubject.isLoading();
            }

            @Override
            public boolean hasLoadedAllItems() {
                return loadMoreSubject != null && loadMoreSubject.hasLoadedAllItems();
            }
        })
                .addLoadingListItem(false)
                .build();
    }

    /**
     * Does nothing if attach was never called; the reference is kept after unbinding.
     */
    public void detach() {
        if (paginate != null) {
            paginate.unbind();
        }
    }

    /**
     * Paginate consults isLoading and hasLoadedAllItems to decide when onLoadMore is called as the
     * list nears its end.
     */
    public interface LoadMoreSubject {
        void onLoadMore();
        boolean isLoading();
        boolean hasLoadedAllItems();
    }
}
