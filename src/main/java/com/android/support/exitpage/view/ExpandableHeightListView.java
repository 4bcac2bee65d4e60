package com.android.support.exitpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView that can grow to the full height of its content, so it works inside a scrolling parent.
 */
public class ExpandableHeightListView extends ListView {

    /**
     * False by default, so the list measures like a plain ListView until setExpanded(true).
     */
    boolean expanded = false;

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // A very large AT_MOST height lets every row be measured; the top 2 bits are left
            // free for the MeasureSpec mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // The measured height goes into the layout params, so the scrolling parent sizes this
            // list to all its rows.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Requests no layout, so the new mode applies only at the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
