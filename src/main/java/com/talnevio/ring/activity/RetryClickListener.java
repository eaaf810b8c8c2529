/*
 * Retry handler for the category screen: it hides the no-results layout and the list, shows the
 * spinner, then calls loadPage again.
 */
package com.talnevio.ring.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final MagazineClassifyDetailsActivity activity;

    RetryClickListener(MagazineClassifyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noResultsLayout.setVisibility(View.GONE);
        activity.listContainer.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        // Views are switched before loading, so the spinner is visible while the request runs.
        activity.loadPage();
    }
}
