/*
 * Adds only a constructor; pull-to-refresh behaviour comes wholly from PullToRefreshListView.
 */
package com.selretra.erp.rajschool.loadmoreListView;

import android.content.Context;
import android.util.AttributeSet;

public class PullAndLoadListView extends PullToRefreshListView {

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
