/*
 * ListView that calls OnRefreshListener when a drag that started with the list at its top ends
 * more than 100 pixels lower; every event still reaches normal ListView scrolling.
 */
package com.selretra.erp.rajschool.loadmoreListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import lombok.Setter;

public class PullToRefreshListView extends ListView {

    @Setter
    private OnRefreshListener onRefreshListener;
    private float pullStartY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // -1 marks a drag that began below the top; e.g. down at y 10 and up at 300 gives 290,
            // which refreshes.
            pullStartY = canScrollVertically(-1) ? -1 : event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && pullStartY >= 0 && event.getY() - pullStartY > 100) {
            // No null check here, so a listener must be set before such a gesture.
            onRefreshListener.onRefresh();
        }
        return super.onTouchEvent(event);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
