package daltedex.sevenmins.sport.stickyheader;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list that keeps the header of the topmost section pinned at the top; the next header
 * pushes it up as it arrives. The adapter tells the sections through SectionAdapter.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public interface SectionAdapter {
        /**
         * Position of the header of the section holding position, or RecyclerView.NO_POSITION.
         */
        int getHeaderPosition(int position);
    }

    private SectionAdapter sections;
    private View stickyHeader;

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager keeps no reference to the context it is given.
        super(null, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        onAdapterChanged(null, view.getAdapter());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        sections = newAdapter instanceof SectionAdapter ? (SectionAdapter) newAdapter : null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachStickyHeader(recycler);
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) {
            attachStickyHeader(recycler);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachStickyHeader(recycler);
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        attachStickyHeader(recycler);
        return scrolled;
    }

    private void detachStickyHeader(RecyclerView.Recycler recycler) {
        if (stickyHeader != null) {
            removeAndRecycleView(stickyHeader, recycler);
            stickyHeader = null;
        }
    }

    private void attachStickyHeader(RecyclerView.Recycler recycler) {
        if (sections == null || getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        int firstPosition = getPosition(first);
        int headerPosition = sections.getHeaderPosition(firstPosition);
        if (headerPosition == RecyclerView.NO_POSITION
                || (headerPosition == firstPosition && getDecoratedTop(first) >= getPaddingTop())) {
            return;
        }
        stickyHeader = recycler.getViewForPosition(headerPosition);
        addView(stickyHeader);
        measureChildWithMargins(stickyHeader, 0, 0);
        int height = getDecoratedMeasuredHeight(stickyHeader);
        int top = getPaddingTop();
        // The first header below pushes the pinned one up as it reaches it.
        for (int i = 1; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (sections.getHeaderPosition(getPosition(child)) == getPosition(child)) {
                top = Math.min(top, getDecoratedTop(child) - height);
                break;
            }
        }
        layoutDecoratedWithMargins(stickyHeader, getPaddingLeft(), top,
                getPaddingLeft() + getDecoratedMeasuredWidth(stickyHeader), top + height);
    }
}
