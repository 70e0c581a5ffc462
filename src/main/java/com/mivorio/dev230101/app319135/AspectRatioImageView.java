/*
 * Sizes an ImageView so its box follows the drawable's intrinsic aspect ratio. The constructor
 * reads the enable bits, an optional ancestor view id and two ratios from XML attributes once.
 * onMeasure first may shrink the available content area to a fraction of that ancestor's size. It
 * then derives one or both dimensions from the drawable and passes them to ImageView as EXACTLY
 * specs. With no drawable, no enabled bit or a non-positive intrinsic size, it measures as a plain
 * ImageView.
 */
package com.mivorio.dev230101.app319135;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean widthRatioEnabled;
    private final boolean heightRatioEnabled;
    /**
     * Resource id of an ancestor whose size bounds this view; -1 when the referenceView attribute
     * is absent, which turns the ancestor lookup off.
     */
    private final int refViewId;
    /**
     * Fractions of the ancestor's width and height, both defaulting to 1.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);

        // aspectRatioEnabled is a bit set. Bit 1 fixes the width and derives the height, and bit 2
        // does the reverse. With both bits set, the image scales to fit inside both bounds.
        widthRatioEnabled = ((array.getInt(R.styleable.AspectRatioImageView_aspectRatioEnabled, 0) & 1) == 1);
        heightRatioEnabled = ((array.getInt(R.styleable.AspectRatioImageView_aspectRatioEnabled, 0) & 2) == 2);
        refViewId = array.getResourceId(R.styleable.AspectRatioImageView_referenceView, -1);
        widthRatio = array.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1F);
        heightRatio = array.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1F);

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int paddingWidth = getPaddingLeft() + getPaddingRight();
        final int paddingHeight = getPaddingTop() + getPaddingBottom();
        // Content space left after padding. This is the bound the ratio code scales to, and it may
        // be tightened below.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        // With both ratios at 1 the ancestor bound is skipped even when an id is given.
        if (refViewId != -1 && (widthRatio != 1 || heightRatio != 1)) {
            // Find the referenced view.
            View refView = null;

            // Only parents are searched, by id, so a sibling or descendant carrying that id is
            // never matched.
            ViewParent parent = getParent();
            while (parent != null) {
                refView = (View) parent;
                if (refView.getId() == refViewId) {
                    break;
                }

                refView = null;
                parent = parent.getParent();
            }

            if (refView != null) {
                ViewGroup.LayoutParams params = refView.getLayoutParams();
                if (params != null) {
                    // Get the referenced width and height.
                    // Prefer layout params values if specified.
                    double refWidth = params.width > 0
                            ? params.width : refView.getMeasuredWidth();
                    double refHeight = params.height > 0
                            ? params.height : refView.getMeasuredHeight();

                    double mappedWidth = (refWidth * widthRatio) - paddingWidth;
                    double mappedHeight = (refHeight * heightRatio) - paddingHeight;

                    // The ancestor bound can only tighten. Example: ancestor width 1000, ratio
                    // 0.5, padding 20 gives 480; a maxWidth of 600 drops to 480, while 400 stays
                    // 400.
                    if (mappedWidth > 0 && maxWidth > mappedWidth) {
                        maxWidth = mappedWidth;
                    }

                    if (mappedHeight > 0 && maxHeight > mappedHeight) {
                        maxHeight = mappedHeight;
                    }
                }
            }
        }

        Drawable d = getDrawable();

        if (d != null) {
            if (widthRatioEnabled && heightRatioEnabled) {
                double w = d.getIntrinsicWidth();
                double h = d.getIntrinsicHeight();
                if (w > 0 && h > 0) {
                    // Scale per axis that would make the drawable exactly fill that side's bound.
                    double wr = maxWidth / w;
                    double hr = maxHeight / h;

                    // Example: a 200x100 drawable in a 300x300 box gives wr 1.5 and hr 3. The
                    // factor is 1.5, so the view is 300x150 plus padding. The +0.5 rounds before
                    // the truncating int cast. An unspecified side, as in a scrolling parent, sets
                    // no bound, so the other side alone gives the factor.
                    double factor = heightMode == MeasureSpec.UNSPECIFIED ? Math.abs(wr)
                            : widthMode == MeasureSpec.UNSPECIFIED ? Math.abs(hr)
                            : Math.min(Math.abs(wr), Math.abs(hr));

                    w = (w * factor) + 0.5;
                    h = (h * factor) + 0.5;

                    w += paddingWidth;
                    h += paddingHeight;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (widthRatioEnabled) {
                double w = d.getIntrinsicWidth();
                double h = d.getIntrinsicHeight();

                // Height follows width: a 200x100 drawable with maxWidth 300 gives 0.5 +
                // 300*100/200 = 150.5, truncated to 150, then padding is added. The width spec is
                // passed on unchanged.
                if (w > 0) {
                    h = (int) (0.5 + (maxWidth * h) / w);

                    h += paddingHeight;

                    super.onMeasure(widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (heightRatioEnabled) {
                double w = d.getIntrinsicWidth();
                double h = d.getIntrinsicHeight();

                // Mirror of the width case: width is derived from maxHeight and the drawable's
                // ratio, and the height spec is kept as given.
                if (h > 0) {
                    w = (int) (0.5 + (maxHeight * w) / h);

                    w += paddingWidth;

                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) w, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
