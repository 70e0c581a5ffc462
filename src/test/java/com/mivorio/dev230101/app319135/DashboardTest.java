/*
 * Tests the launcher under Robolectric: the grid built from the screen list, the tap that starts a
 * screen, the shared options items, hiding the action bar, the lookup of a screen's own index,
 * releasing the adapter on detach, and ColumnGridLayoutManager's column count on wide and narrow
 * screens. Nested subclasses each override one hook to reach cases that the resource data doesn't
 * cover.
 */
package com.mivorio.dev230101.app319135;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
    /**
     * Overrides only the hook that hides the bar, so its action bar must be hidden while the plain
     * Dashboard's bar shows.
     */
    public static class HiddenBar extends Dashboard
    {
        @Override
        protected boolean shouldHideActionBar() {
            return true;
        }
    }

    public static class Listed extends Dashboard
    {
        @Override
        public String[] getActivityClasses() {
            // Lists this class second, so its own classIndex must be 1; nested classes are written
            // with $, as in getClass().getName().
            return new String[]{"Gallery31846", "DashboardTest$Listed"};
        }
    }

    /**
     * Built with setup(), so the activity has been created and resumed and its grid and action bar
     * exist before each test.
     */
    private final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();

    private RecyclerView recycler() {
        // Runs pending main-looper work so the RecyclerView has laid out its children before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.findViewById(R.id.recycler);
    }

    @Test
    public void showsAButtonPerScreenAndATapOpensIt() {
        RecyclerView recycler = recycler();
        // The test expects exactly one listed screen, whose manifest label is "Gallery".
        assertEquals(1, recycler.getChildCount());
        Button button = (Button) recycler.getChildAt(0);
        assertEquals("Gallery", button.getText().toString());

        button.performClick();
        // Reading the intent right after the click assumes the interstitial runs the start without
        // waiting for an ad.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery31846.class.getName(), started.getComponent().getClassName());
        // Launching the gallery from the captured intent shows that the intent alone is enough to
        // start it.
        Gallery31846 gallery = Robolectric.buildActivity(Gallery31846.class, started).setup().get();
        // The gallery is first in the list, so its index is 0; the dashboard is not in the list,
        // so getCategoryId returns -1 for it.
        assertEquals(0, gallery.categoryId);
        assertEquals(-1, MenuItemHandler.getCategoryId(dashboard));
    }

    @Test
    public void optionsShareTheAppAndHomeFinishes() {
        // R.id.share returns true and starts a chooser that wraps ShareUtils' plain-text intent
        // with the store link.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=" + dashboard.getPackageName()));

        // An unknown id returns false, leaving it to other handlers; home returns true and
        // finishes the activity.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.edit)));
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void hidesTheActionBarOrFindsItsOwnIndex() {
        assertTrue(dashboard.getSupportActionBar().isShowing());
        // Dashboard is not in its own list, so its index is -1.
        assertEquals(-1, dashboard.classIndex);
        HiddenBar hidden = Robolectric.buildActivity(HiddenBar.class).setup().get();
        assertFalse(hidden.getSupportActionBar().isShowing());
        assertEquals(1, Robolectric.buildActivity(Listed.class).setup().get().classIndex);
    }

    @Test
    public void recyclerDropsItsAdapterWhenDetached() {
        RecyclerView recycler = recycler();
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // Removing the recycler from its parent detaches it from the window, and the test expects
        // the adapter to be cleared at that point.
        assertNull(recycler.getAdapter());
    }

    @Test
    @Config(qualifiers = "sw600dp-mdpi")
    public void wideScreensFitColumnsToTheReferenceWidth() {
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 1);
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        recycler.setLayoutManager(manager);
        manager.onAttachedToWindow(recycler);
        // Before any layout the recycler has no width, so the requested single column stays.
        assertEquals(1, manager.getSpanCount());
        recycler.layout(0, 0, 1080, 100);
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        // After a 1080px layout and a global layout pass, 1080 / 360 gives 3 columns.
        assertEquals(3, manager.getSpanCount());
        manager.onAttachedToWindow(recycler);
        // Attaching again keeps 3, so re-attaching doesn't reset the computed count.
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    public void narrowScreensKeepTheColumnCount() {
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 1);
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        recycler.layout(0, 0, 1080, 100);
        // Without sw600dp the requested count stays, even though the recycler is already 1080
        // wide.
        manager.onAttachedToWindow(recycler);
        assertEquals(1, manager.getSpanCount());
    }
}
