/*
 * Grid layout manager that can raise the span count so each item's width stays close to a
 * reference width. The caller's requested count lives in columns. Attaching stores a weak
 * reference to the RecyclerView and applies the computed count. If the view has no width yet, a
 * one-shot global layout listener recomputes the count after layout. Detaching clears the
 * reference, after which computeSpanCount returns the request unchanged.
 */
package com.mivorio.dev230101.app319135;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
    /**
     * The requested count, set through setSpanCount, which the GridLayoutManager constructor also
     * calls. computeSpanCount starts from this value, and the computed count does not replace it.
     */
    protected int columns;

    /**
     * Held weakly so the manager does not keep a detached RecyclerView alive; an empty reference
     * means not attached.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<RecyclerView>(null);

    public ColumnGridLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        columns = spanCount;
    }

    /**
     * Returns the count it was given unless attached, laid out with a nonzero width and adaptive
     * columns are enabled. Each call made while the width is zero registers another listener.
     */
    protected final int computeSpanCount(int spanCount)
    {
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null)
            return spanCount;

        int width = recyclerView.getWidth();
        if (width == 0) {
            // Not laid out yet; recompute once the width is known.
            ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
        } else {
            Context context = recyclerView.getContext();
            if (!DeviceUtils.useAdaptiveColumns(context)) {
                recyclerView.getWidth();
            } else {
                width = recyclerView.getWidth();
                // Target item width is what each item would get if the reference width were split
                // into the requested spans.
                int targetItemWidth = DeviceUtils.getReferenceWidth(context) / spanCount;

                int candidateSpanCount = spanCount;
                int bestSpanCount = spanCount;
                int bestDiff = Integer.MAX_VALUE;
                int previousDiff = Integer.MAX_VALUE;

                // Tries the requested count and up to eight more, keeping the count whose item
                // width is closest to the target, and stops once the gap starts growing. Example:
                // reference 600 and request 2 give target 300; at width 1000 the gaps are 200 for
                // 2, 33 for 3 and 50 for 4, so 3 wins. The result is never below the request.
                for (int i = 0; i < 9; i++) {
                    candidateSpanCount = spanCount + i;
                    int candidateItemWidth = width / candidateSpanCount;
                    int diff = Math.abs(candidateItemWidth - targetItemWidth);

                    if (diff < bestDiff) {
                        bestSpanCount = candidateSpanCount;
                        bestDiff = diff;
                    } else if (diff > previousDiff) {
                        break;
                    }

                    previousDiff = diff;
                }

                spanCount = bestSpanCount;
            }
        }
        return spanCount;
    }

    public void onAttachedToWindow(RecyclerView recyclerView)
    {
        super.onAttachedToWindow(recyclerView);
        recyclerRef = new WeakReference<RecyclerView>(recyclerView);
        // The parent's setter is used so the override does not overwrite columns with the computed
        // count.
        super.setSpanCount(computeSpanCount(columns));
    }

    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<RecyclerView>(null);
    }

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView view) {
            recyclerView = view;
        }

        /**
         * Removing itself first makes the listener run once; before Jelly Bean the removal method
         * had its older name.
         */
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ViewTreeObserver observer = recyclerView.getViewTreeObserver();
                observer.removeGlobalOnLayoutListener(this);
            } else {
                ViewTreeObserver observer = recyclerView.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
            }
            // Assumes the RecyclerView still uses this manager.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(columns));
        }
    }
}
