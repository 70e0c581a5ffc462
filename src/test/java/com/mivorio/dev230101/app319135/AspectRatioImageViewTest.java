/*
 * Checks how AspectRatioImageView sizes itself around a 2:1 image. Each case places the view two
 * levels below a 1000x1000 frame whose id, R.id.recycler, is named as the reference view. The view
 * is then measured once, with an exact width and either an exact or an unspecified height, and the
 * measured size is compared with the expected one.
 */
package com.mivorio.dev230101.app319135;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest
{
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /** A view holding a 200x100 image, measured in a w x h box; h 0 leaves the height unspecified, as a scrolling parent does. */
    private ImageView measured(String enabled, String widthRatio, int w, int h) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatioEnabled, enabled)
                .addAttribute(R.attr.referenceView, "@+id/recycler");
        if (widthRatio != null) {
            attrs.addAttribute(R.attr.widthRatio, widthRatio);
        }
        ImageView view = new AspectRatioImageView(activity, attrs.build());
        view.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        FrameLayout reference = new FrameLayout(activity);
        reference.setId(R.id.recycler);
        reference.setLayoutParams(new ViewGroup.LayoutParams(1000, 1000));
        FrameLayout inner = new FrameLayout(activity);
        reference.addView(inner);
        inner.addView(view);
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, h == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        return view;
    }

    /**
     * Both sizes are compared as a single "WxH" string, so a failure shows width and height
     * together.
     */
    private static void assertSize(int w, int h, View view) {
        assertEquals(w + "x" + h, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }

    @Test
    public void fitsTheImageByTheEnabledSides() {
        // In a 300-wide box the 200x100 image measures 300x150 whether the height is 300,
        // unspecified, or 400 with only width enabled. With only height enabled, a height of 300
        // gives a width of 600 inside the 900-wide box.
        assertSize(300, 150, measured("width|height", null, 300, 300));
        assertSize(300, 150, measured("width|height", null, 300, 0));
        assertSize(300, 150, measured("width", null, 300, 400));
        assertSize(600, 300, measured("height", null, 900, 300));
    }

    @Test
    public void theReferenceAncestorCapsTheBox() {
        // A width ratio of 0.2 of the 1000px reference caps the width at 200, so the height
        // follows at 100. A ratio of 1 allows 1000, which leaves the 300 box as the limit.
        assertSize(200, 100, measured("width|height", "0.2", 300, 300));
        assertSize(300, 150, measured("width|height", "1", 300, 300));
    }
}
