/*
 * Queries and opens assets through the app's content provider, where the URI path is the asset
 * path. One test checks the metadata row (display name, size, MIME type) and that both the plain
 * and the typed open return the asset's exact bytes. The other checks that a missing asset still
 * yields a row with its name but no size column, and that opening it throws FileNotFoundException.
 */
package com.mivorio.dev230101.app319135;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest
{
    /**
     * The authority is the provider's class name, and the asset path follows the slash.
     */
    private static final String BASE = "content://com.mivorio.dev230101.app319135.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private byte[] asset() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(GalleryTest.PHOTO)) {
            // Reads the asset directly from AssetManager to get the reference bytes; readAllBytes
            // needs Java 9 or later.
            return in.readAllBytes();
        }
    }

    private static byte[] read(AssetFileDescriptor descriptor) throws Exception {
        try (InputStream in = descriptor.createInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void servesTheSharedPhoto() throws Exception {
        Uri uri = Uri.parse(BASE + GalleryTest.PHOTO);
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is only the last path segment, not the whole asset path.
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(asset().length, cursor.getLong(cursor.getColumnIndex("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertArrayEquals(asset(), read(resolver.openAssetFileDescriptor(uri, "r")));
        assertArrayEquals(asset(), read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null)));
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() throws Exception {
        Uri uri = Uri.parse(BASE + "Gallery31846/missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            // The size column is left out entirely rather than set to zero, so getColumnIndex
            // returns -1.
            assertFalse(cursor.getColumnIndex("_size") >= 0);
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The exception message carries the full URI that was requested.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
