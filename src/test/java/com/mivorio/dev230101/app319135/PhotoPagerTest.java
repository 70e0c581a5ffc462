/*
 * Robolectric tests of the photo pager activity, opened on photo 1. They check the opening page
 * and its image, and that the captions toggle reaches every live page and survives recreation.
 * Wallpaper and share export the page shown. When the write permission is first denied and then
 * granted, the wallpaper is set through WallpaperManager.
 */
package com.mivorio.dev230101.app319135;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest
{
    /**
     * The index_position extra of 1 is why the pager is expected to open on item 1, titled
     * "Green".
     */
    private final ActivityController<Gallery31846_Content> controller = Robolectric.buildActivity(Gallery31846_Content.class,
            new Intent(RuntimeEnvironment.getApplication(), Gallery31846_Content.class).putExtra("index_position", 1));
    /**
     * setup() drives the activity through create, start and resume, so the pager and its adapter
     * exist before any test runs.
     */
    private Gallery31846_Content content = controller.setup().get();

    /**
     * Idles the main looper first so pending fragment transactions finish and the page's view
     * exists, then looks the fragment up in the adapter's weakly held map by position.
     */
    private View page(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return content.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    /** Every live page shows or hides its caption alike. */
    private void assertCaptions(int visibility) {
        shadowOf(Looper.getMainLooper()).idle();
        int live = 0;
        for (WeakReference<Fragment> page : content.pagerAdapter.fragmentRefs.values()) {
            if (page.get() != null) {
                assertEquals(visibility, page.get().getView().findViewById(R.id.caption).getVisibility());
                live++;
            }
        }
        // At least two pages must be live, so the check reaches pages beside the shown one and not
        // only the current page.
        assertTrue(live >= 2);
    }

    @Test
    public void opensAtThePhotoAndCaptionsReachEveryPageAndSurviveRecreation() throws Exception {
        assertEquals(1, content.pager.getCurrentItem());
        assertEquals("Green", ((TextView) page(1).findViewById(R.id.title)).getText());
        ImageView photo = page(1).findViewById(R.id.photo);
        GalleryTest.awaitImages(photo);
        // The drawable is read only after the image load has been awaited.
        assertEquals(64, photo.getDrawable().getIntrinsicWidth());
        assertCaptions(View.GONE);

        // The captions option toggles the captions: hidden at start, so one selection makes them
        // visible.
        content.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertCaptions(View.VISIBLE);

        // recreate() builds a new activity instance, so content must be reassigned, and the
        // caption state is expected to carry over.
        content = controller.recreate().get();
        assertCaptions(View.VISIBLE);
        // Toggling from page 2 shows that the setting is not tied to the page where it was first
        // changed.
        content.pager.setCurrentItem(2);
        assertEquals(2, content.pager.getCurrentItem());
        content.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertCaptions(View.GONE);
        content = controller.recreate().get();
        assertCaptions(View.GONE);
    }

    @Test
    public void wallpaperAndShareActOnThePageShown() throws Exception {
        // With the permission granted up front, the export runs at once and no permission request
        // comes in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        content.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        GalleryTest.assertExported("wallpaper.jpg", 1);
        // The started activity is a chooser whose EXTRA_INTENT wraps the ACTION_ATTACH_DATA
        // request.
        Intent setAs = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());

        // A long press on the photo opens the activity's context menu.
        assertTrue(page(1).findViewById(R.id.photo).performLongClick());
        // Menu item id 0 in group 1 is the context menu's wallpaper entry; its export is expected
        // under the name wallpaper1.jpg.
        RoboMenuItem wallpaper = new RoboMenuItem(0);
        wallpaper.setGroupId(1);
        content.onContextItemSelected(wallpaper);
        GalleryTest.assertExported("wallpaper1.jpg", 1);

        content.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent send = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a content URI of the app's FileAssetProvider followed by the
        // photo's path.
        assertEquals(Uri.parse("content://com.mivorio.dev230101.app319135.provider.FileAssetProvider/"
                + GalleryTest.PHOTO), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aGrantGoesOnAndWithoutSetAsAppTheWallpaperIsSetDirectly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Denying the permission makes the wallpaper action request it instead of exporting.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        content.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        ShadowActivity.PermissionsRequest request = shadowOf(content).getLastRequestedPermission();
        // With checkActivities on, startActivity throws when no activity resolves the intent, so
        // no set-as app is available and the wallpaper must be set directly.
        shadowOf(app).checkActivities(true);
        content.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        GalleryTest.assertExported("wallpaper.jpg", 1);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The wallpaper-changed broadcast is delivered only once the looper idles, and it should
        // produce the success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
