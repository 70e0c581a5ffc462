/*
 * Drives Gallery31846 through its grid, thumbnail loading, the context-menu wallpaper and share
 * actions, and the storage permission flow. Context items are faked with RoboMenuItem: the group
 * picks the action and the item id carries the photo position. Exports are compared byte for byte
 * with the asset they came from, in a folder under the public Pictures directory. Images finish
 * loading on the decoder thread, so tests that read drawables poll and idle the main looper.
 */
package com.mivorio.dev230101.app319135;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
    /**
     * The second photo, at position 1; FileAssetProviderTest uses it too.
     */
    static final String PHOTO = "Gallery31846/gallery_319135_230101_31846/photo_02.jpg";

    private Application app;
    private Gallery31846 gallery;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh activity; setup() takes it through create, start and resume, so
        // the grid exists.
        gallery = Robolectric.buildActivity(Gallery31846.class).setup().get();
    }

    /** Waits for the image decoder's thread, then runs what it posted to the main thread. */
    static void awaitImages(ImageView view) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart (about five seconds), and stops as soon as a
        // drawable is set; it never fails by itself, so the caller must assert afterwards.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The export holds the bytes of the photo at that position. */
    static void assertExported(String name, int position) throws IOException {
        // Exports are expected in the "Famous Painting Wallpapers" folder under the public
        // Pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Famous Painting Wallpapers/" + name);
        // Positions start at zero and file names at one, so position 1 maps to photo_02.jpg.
        String photo = "Gallery31846/gallery_319135_230101_31846/photo_0" + (position + 1) + ".jpg";
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(photo)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    private static RoboMenuItem contextItem(int group, int position) {
        // The item id is the photo position, not a menu resource id; the group selects the action.
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    @Test
    public void gridShowsEveryPhotoAndATapOpensIt() throws Exception {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is expected to hold three photos.
        assertEquals(3, recycler.getChildCount());
        ImageView thumbnail = recycler.getChildAt(1).findViewById(R.id.thumbnail);
        awaitImages(thumbnail);
        assertNotNull(thumbnail.getDrawable());
        // A null tag shows the loaded image was applied and the tag then cleared, as ImageCallback
        // does.
        assertNull(thumbnail.getTag());

        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery31846_Content.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the tapped position in the "index_position" extra.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void aLoadedImageSkipsAViewThatMovedOn() {
        ImageView view = new ImageView(app);
        // The view's tag names a different path, so the callback must leave both the image and the
        // tag untouched.
        view.setTag("other.jpg");
        new ImageCallback(view, PHOTO).onImageLoaded(new BitmapDrawable(app.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());
    }

    @Test
    public void grantedWallpaperExportsThePhotoAndOffersSetAs() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Group 1 at position 1 is expected to export photo_02.jpg as wallpaper.jpg, then open a
        // chooser for ATTACH_DATA on a MediaStore image URI.
        assertTrue(gallery.onContextItemSelected(contextItem(1, 1)));
        assertExported("wallpaper.jpg", 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // The name is taken now: the next export counts up.
        gallery.onContextItemSelected(contextItem(1, 2));
        // The second export, of photo_03.jpg, must go to wallpaper1.jpg.
        assertExported("wallpaper1.jpg", 2);
    }

    @Test
    public void missingPermissionIsRequestedAndAGrantSetsTheSamePhoto() throws IOException {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission denied, the item requests the permission instead of exporting.
        gallery.onContextItemSelected(contextItem(1, 2));
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Cleared so the null check below only sees starts caused by the results that follow.
        shadowOf(gallery).clearNextStartedActivities();

        // An empty result array, as when the request is cancelled, and an explicit denial must
        // both start nothing.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // A grant completes the pending action for the position remembered from the request,
        // without a second menu tap.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
        // The export holds photo_03.jpg, for position 2, under the first free name.
        assertExported("wallpaper.jpg", 2);
    }

    @Test
    public void rationaleDialogAsksOnlyOnItsPositiveButton() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Asking for a rationale makes the item show a dialog before any permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        gallery.onContextItemSelected(contextItem(1, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted; after a negative answer, no request may have been
        // made.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        gallery.onContextItemSelected(contextItem(1, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button issues the permission request.
        assertNotNull(shadowOf(gallery).getLastRequestedPermission());
    }

    @Test
    public void withoutSetAsAppTheWallpaperIsSetDirectlyAndToasted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test expects that, once Robolectric checks whether activities resolve, no set-as app
        // is found and the bitmap goes straight to the system wallpaper.
        shadowOf(app).checkActivities(true);
        gallery.onContextItemSelected(contextItem(1, 0));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The success toast follows the wallpaper-changed broadcast, so the test sends it and
        // idles the looper before reading the toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheProviderUri() {
        // Group 3 shares; the stream is the provider URI with the asset path appended.
        assertTrue(gallery.onContextItemSelected(contextItem(3, 1)));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev230101.app319135.provider.FileAssetProvider/" + PHOTO),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
