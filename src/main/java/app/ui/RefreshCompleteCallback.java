/*
 * Callback that, on completion, ends a pending pull-to-refresh on older platforms. It shows the
 * content view, hides the empty, refreshing and progress views, and then notifies the fragment's
 * refresh listener.
 */
package app.ui;

import android.os.Build;
import android.view.View;

final class RefreshCompleteCallback implements ViewHelper.Callback {
    final RefreshFragment refreshFragment;

    RefreshCompleteCallback(RefreshFragment fragment) {
        refreshFragment = fragment;
    }

    // Shows the content again once a pending refresh completes below Marshmallow.
    @Override
    public void onComplete() {
        if (!refreshFragment.refreshPending || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || refreshFragment.loadInProgress) {
            return;
        }
        // Cleared first so a repeated completion call does nothing.
        refreshFragment.refreshPending = false;
        RefreshFragment.access$4600(refreshFragment);
        refreshFragment.contentView.setVisibility(View.VISIBLE);
        refreshFragment.emptyView.setVisibility(View.GONE);
        refreshFragment.swipeRefreshLayout.setRefreshing(false);
        refreshFragment.progressView.setVisibility(View.GONE);
        if (refreshFragment.refreshListener != null) {
            refreshFragment.refreshListener.onRefresh();
        }
    }
}
