/*
 * Turns a dp spacing into pixels once and applies it as an equal inset on all four sides of each
 * item.
 */
package com.mivorio.dev230101.app319135;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the same space, given in dp, around each item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int spacing;

    public SpacingDecoration(Context context, float dp) {
        // The int cast truncates: 3dp at density 1.5 is 4.5px, stored as 4.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbour adds its own inset, so the gap between two items is twice the spacing.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
