/*
 * Measures, in pixels, how far a scrollable view is from its top edge when scrollingUp is true, or
 * from its bottom edge otherwise. A ScrollView uses its exact scroll position and child size. A
 * ListView or RecyclerView is estimated from the height of one visible child, treating all rows as
 * that tall. Null, empty or adapterless lists and any other view type give 0.
 */
package cherry.musicplayer.sothree.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetHelper {

    /**
     * Computes a scroll offset for the view
     *
     * @param view scrollable view
     * @return the scroll offset in pixels, or 0 if it can't be computed
     */
    public int computeScrollOffset(View view, boolean scrollingUp) {
        if (view == null) {
            return 0;
        }

        final int offset;
        if (view instanceof ScrollView) {
            if (scrollingUp) {
                // Content already scrolled past above the viewport.
                offset = view.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) view;
                View childView = scrollView.getChildAt(0);
                // Example: child bottom 2000, height 800 and scrollY 500 leave 2000 - 1300 = 700
                // px below the viewport.
                offset = childView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            }
        } else if (view instanceof ListView) {
            ListView listView = (ListView) view;

            if (listView.getChildCount() <= 0 || listView.getAdapter() == null) {
                return 0;
            }

            if (scrollingUp) {
                View childView = listView.getChildAt(0);
                // Rows above the first visible one times its height, plus the part of it hidden
                // above. Example: position 3, height 100, top -40 gives 300 + 40 = 340.
                offset = listView.getFirstVisiblePosition() * childView.getHeight() - childView.getTop();
            } else {
                View childView = listView.getChildAt(listView.getChildCount() - 1);
                // Example: 20 items, last visible position 14, row height 100, last child bottom
                // 1050 and list bottom 1000 give 5 * 100 + 50 = 550.
                offset = (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * childView.getHeight() + childView.getBottom() - listView.getBottom();
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getChildCount() <= 0) {
                return 0;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (recyclerView.getAdapter() == null) {
                return 0;
            }

            if (scrollingUp) {
                View childView = recyclerView.getChildAt(0);
                // Same estimate as the ListView branch, but the decorated sizes include space
                // added by item decorations.
                offset = recyclerView.getChildLayoutPosition(childView) * layoutManager.getDecoratedMeasuredHeight(childView) - layoutManager.getDecoratedTop(childView);
            } else {
                View childView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                offset = (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(childView) - 1) * layoutManager.getDecoratedMeasuredHeight(childView) + layoutManager.getDecoratedBottom(childView) - recyclerView.getBottom();
            }
        } else {
            return 0;
        }

        return offset;
    }
}
