/*
 * Wraps a PullToRefreshView found by the id pull_to_refresh in an activity or view, forwarding
 * pull gestures to an OnRefreshListener that is read at each refresh, so setOnRefreshListener can
 * swap it later. setRefresh shows the spinner at once but hides it only after a one-second delay,
 * checked against the most recent requested state. If no view has that id, the field stays null;
 * setRefresh then only records state, while setEnabled throws.
 */
package com.calromex.application.features.shared;

import android.app.Activity;
import android.view.View;

import com.yalantis.phoenix.PullToRefreshView;

import com.calromex.application.R;

/**
 * A convenience class that encapsulates the PullToRefreshView.
 */
public final class RefreshDelegate {
    public PullToRefreshView pullToRefreshView;

    public OnRefreshListener mListener;

    /**
     * Latest state passed to setRefresh; the delayed hide reads it to skip hiding when a refresh
     * has restarted.
     */
    private boolean mRefreshing;

    public void setOnRefreshListener(OnRefreshListener pListener) {
        mListener = pListener;
    }

    public RefreshDelegate(OnRefreshListener pListener) {
        mListener = pListener;
    }

    public void attach(Activity activity) {
        pullToRefreshView = (PullToRefreshView) activity.findViewById(R.id.pull_to_refresh);
        trySetupSwipeRefresh();
    }

    public void attach(View view) {
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        trySetupSwipeRefresh();
    }

    /**
     * Does nothing when the view is missing; the inner listener forwards to whatever mListener
     * holds when the pull happens.
     */
    public final void trySetupSwipeRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
            });
        }
    }

    public void setRefresh(boolean refreshing) {
        mRefreshing = refreshing;
        // The state is stored even without a view, but a later attach does not apply it to the
        // spinner.
        if (pullToRefreshView == null) {
            return;
        } else {
            if (!refreshing) {
                // The spinner hides one second later, unless a setRefresh(true) made within that
                // second started a new refresh.
                pullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pullToRefreshView != null && !mRefreshing) {
                            pullToRefreshView.setRefreshing(false);
                        }
                    }
                }, 1000);
            } else {
                pullToRefreshView.setRefreshing(true);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        // Unlike setRefresh, calling this before a successful attach throws IllegalAccessError.
        if (pullToRefreshView==null) throw new IllegalAccessError("The PullToRefreshView has not been initialized.");
        pullToRefreshView.setEnabled(enabled);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
