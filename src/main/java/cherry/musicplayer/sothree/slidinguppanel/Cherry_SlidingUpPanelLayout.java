package cherry.musicplayer.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two children: the first is the main content, the second the panel. Collapsed, only the top
 * PANEL_HEIGHT_DP of the panel shows at the bottom; expanded, the panel fills the layout. The
 * panel is dragged with a ViewDragHelper; a tap on the collapsed bar expands it.
 *
 * State reports: setPanelState moves the panel at once (no animation) and tells the listeners
 * synchronously, before it returns. A drag reports DRAGGING when the panel first moves and the
 * final EXPANDED or COLLAPSED state after the release has settled.
 */
public class Cherry_SlidingUpPanelLayout extends ViewGroup {

    /** Height of the collapsed bar. */
    private static final int PANEL_HEIGHT_DP = 64;

    /** Where the panel rests when ANCHORED, as a slide offset. */
    private static final float ANCHOR_OFFSET = 0.5f;

    /**
     * DRAGGING comes only from a drag. ANCHORED comes from setPanelState, or from a drag that
     * comes to rest between the two ends.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final ScrollOffsetHelper scrollOffsetHelper = new ScrollOffsetHelper();
    private final ViewDragHelper dragHelper;
    private final int panelHeight;
    private final int touchSlop;

    private PanelState state = PanelState.COLLAPSED;
    // 0 is collapsed, 1 is expanded.
    private float slideOffset = 0f;

    private float downX;
    private float downY;
    // The scrollable view under the finger when the gesture started, if any.
    private View scrollableView;
    // True once this gesture has been left to the scrollable view.
    private boolean childScrolls;
    // True when the gesture started on the panel.
    private boolean downOnPanel;
    // True when the gesture started on the collapsed bar but not on one of its buttons.
    private boolean tapOnBar;

    public Cherry_SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public Cherry_SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cherry_SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The + 0.5f rounds to the nearest pixel: 64 dp at density 2.625 gives 168 px.
        panelHeight = (int) (PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A sensitivity of 1.0 keeps ViewDragHelper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public PanelState getPanelState() {
        return state;
    }

    /** Moves the panel to the state at once and reports it before returning. */
    public void setPanelState(PanelState newState) {
        // A caller cannot request DRAGGING; only a drag reports it.
        if (newState == PanelState.DRAGGING) {
            return;
        }
        // This stops any drag or settle first, so it cannot move the panel after the new offset is
        // set.
        if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            dragHelper.abort();
        }
        if (newState == PanelState.EXPANDED) {
            slideOffset = 1f;
        } else if (newState == PanelState.ANCHORED) {
            slideOffset = ANCHOR_OFFSET;
        } else {
            slideOffset = 0f;
        }
        // Before the first layout this only records the offset; onLayout places the panel there.
        requestLayout();
        // Listeners receive the slide before the state change.
        dispatchSlide();
        setStateInternal(newState);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    /**
     * The second child is the panel. With fewer than two children this is null, and listeners
     * receive null.
     */
    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int collapsedTop() {
        return getHeight() - panelHeight;
    }

    private int panelTopFor(float offset) {
        // With a height of 1000 and a 168 px bar, collapsedTop is 832: offset 0 gives 832, 0.5
        // gives 416 and 1 gives 0.
        return (int) (collapsedTop() * (1f - offset));
    }

    private void setStateInternal(PanelState newState) {
        // Nothing is reported when the state is unchanged, so a drag reports DRAGGING only once.
        if (state == newState) {
            return;
        }
        PanelState previous = state;
        state = newState;
        // Looping over a copy lets a listener add listeners during the call.
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelStateChanged(getPanel(), previous, newState);
        }
    }

    private void dispatchSlide() {
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(getPanel(), slideOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever the mode, so the layout needs a bounded size from its
        // parent.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The main content stops above the collapsed bar; the panel is as tall as the layout.
            int childHeight = i == 0 ? Math.max(0, height - panelHeight) : height;
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the panel moves. Children after it are placed at the top like the content and
            // measured to full height.
            int top = i == 1 ? panelTopFor(slideOffset) : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            childScrolls = false;
            scrollableView = null;
            tapOnBar = false;
            // All per-gesture fields are reset on each ACTION_DOWN.
            downOnPanel = dragHelper.isViewUnder(panel, (int) downX, (int) downY);
            if (downOnPanel) {
                float x = downX - panel.getLeft();
                float y = downY - panel.getTop();
                // Scrollable views are looked for only when the panel is expanded, and bar buttons
                // only when it is collapsed.
                if (state == PanelState.EXPANDED) {
                    scrollableView = findViewAt(panel, x, y, true);
                } else if (state == PanelState.COLLAPSED) {
                    tapOnBar = findViewAt(panel, x, y, false) == null;
                }
            }
        } else if (action == MotionEvent.ACTION_UP && isTapOnBar(ev)) {
            // The child that had the touch gets a cancel instead of a click.
            setPanelState(PanelState.EXPANDED);
            return true;
        } else if (action == MotionEvent.ACTION_MOVE && scrollableView != null && !childScrolls) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // Comparing squared distances avoids a square root.
            if (dx * dx + dy * dy > touchSlop * touchSlop) {
                // A finger moving down scrolls the content up toward its start. While the view
                // can still scroll that way, the gesture is its own and the panel stays.
                if (scrollOffsetHelper.computeScrollOffset(scrollableView, dy > 0) > 0) {
                    childScrolls = true;
                }
            }
        }
        // Once set, this holds until the next ACTION_DOWN. Cancelling keeps the helper from
        // capturing the panel during this gesture.
        if (childScrolls) {
            dragHelper.cancel();
            return false;
        }
        if (dragHelper.shouldInterceptTouchEvent(ev)) {
            return true;
        }
        // ViewDragHelper only takes the view under the finger's current point, which may already
        // have left the collapsed bar; a vertical move that started on the panel drags it too.
        if (action == MotionEvent.ACTION_MOVE && downOnPanel
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            float dy = ev.getY() - downY;
            // A finger moving up (dy < 0) expands the panel, which is allowed only while it is not
            // fully expanded; moving down collapses it.
            boolean canMove = dy < 0 ? slideOffset < 1f : slideOffset > 0f;
            if (Math.abs(dy) > touchSlop && canMove) {
                // The panel is captured with the first pointer's id.
                dragHelper.captureChildView(panel, ev.getPointerId(0));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN only on the panel lets touches on the content pass through.
            return dragHelper.isViewUnder(panel, (int) ev.getX(), (int) ev.getY());
        }
        if (action == MotionEvent.ACTION_UP && isTapOnBar(ev)) {
            setPanelState(PanelState.EXPANDED);
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    /** A tap (no move past the touch slop) on the collapsed bar, away from its buttons, opens the panel. */
    private boolean isTapOnBar(MotionEvent up) {
        float dx = up.getX() - downX;
        float dy = up.getY() - downY;
        return tapOnBar && state == PanelState.COLLAPSED && dx * dx + dy * dy < touchSlop * touchSlop;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle one step; invalidating again continues it until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Finds the innermost view under the point (given in the view's own coordinates): with
     * scrollable, a vertically scrollable ScrollView, ListView or RecyclerView; without, a
     * clickable view that is not a container (a button of the bar).
     */
    private View findViewAt(View view, float x, float y, boolean scrollable) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked last to first, so the child drawn on top wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // This converts the point into the child's coordinates, allowing for the group's
                // scroll.
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()) {
                    View found = findViewAt(child, childX, childY, scrollable);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        if (scrollable) {
            boolean scrollableType = view instanceof ScrollView || view instanceof ListView || view instanceof RecyclerView;
            // A list that fits without scrolling is not returned, so a drag on it moves the panel.
            if (scrollableType && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
                return view;
            }
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            return view;
        }
        return null;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be captured, never the content.
            return child == getPanel();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range above zero lets the helper treat vertical moves as drags.
            return collapsedTop();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // This keeps the panel top between 0 (expanded) and collapsedTop (collapsed).
            return Math.max(0, Math.min(top, collapsedTop()));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning the current left locks the panel horizontally.
            return child.getLeft();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int range = collapsedTop();
            // With a range of 832, a top of 416 gives 0.5. A range of 0 gives 0.
            slideOffset = range > 0 ? (range - top) / (float) range : 0f;
            setStateInternal(PanelState.DRAGGING);
            dispatchSlide();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean expand;
            // An upward fling expands and a downward one collapses. With no fling the panel goes
            // to the nearer end.
            if (yvel < 0) {
                expand = true;
            } else if (yvel > 0) {
                expand = false;
            } else {
                expand = slideOffset >= 0.5f;
            }
            // Top 0 is expanded and collapsedTop is collapsed. The invalidate starts the
            // computeScroll steps.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), expand ? 0 : collapsedTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // This reports only after a drag; setPanelState has already reported its own state.
            if (dragState != ViewDragHelper.STATE_IDLE || state != PanelState.DRAGGING) {
                return;
            }
            // The drag has settled: report where the panel came to rest.
            if (slideOffset >= 1f) {
                setStateInternal(PanelState.EXPANDED);
            } else if (slideOffset <= 0f) {
                setStateInternal(PanelState.COLLAPSED);
            } else {
                setStateInternal(PanelState.ANCHORED);
            }
        }
    }
}
