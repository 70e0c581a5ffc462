/*
 * Read-only content provider that serves files from the app's assets by the URI path. onCreate
 * captures the AssetManager, and the other methods use it. openAssetFile and openTypedAssetFile
 * map the path to an asset and open a descriptor. query returns a single metadata row. Every URI
 * reports the type image/jpeg, and the insert, update and delete methods change nothing and return
 * 0 or null.
 */
package com.mivorio.dev230101.app319135;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

// Serves files from the app's assets through content URIs.
public class FileAssetProvider extends ContentProvider
{
    /**
     * Set in onCreate; the open and query methods use it.
     */
    private AssetManager assetManager;

    /**
     * Every failure to open a file is reported with this message, which is built from a string
     * resource and the URI.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    public String getType(Uri uri)
    {
        // The same type is returned for every URI, whatever the file extension.
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    public boolean onCreate()
    {
        assetManager = getContext().getAssets();
        return true;
    }

    public ParcelFileDescriptor openFile(Uri url, String mode)
    {
        return null;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException
    {
        // The leading slash is stripped so the path is relative to the assets root. For example,
        // /img/a.jpg becomes img/a.jpg. A URI with no path has no file name.
        String filename = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd fails with an IOException for assets stored compressed in the package, and
            // that case also surfaces as FileNotFoundException.
            return assetManager.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException
    {
        // Same path mapping as openAssetFile; the MIME filter and options are not consulted.
        String filename = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Projection, selection and sort order are ignored; the cursor always has exactly one row.
        String filename = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // Length stays 0 when the path is empty or the asset cannot be opened, and a genuinely
        // empty asset falls into the same case.
        long length = 0;
        if (filename != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(filename);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
        // The size column is only reported when the length is known.
        String[] columnNames = length == 0
                ? new String[]{"_display_name", "mime_type", "_data"}
                : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columnNames);
        // Display name and _data both hold the last path segment, so /img/a.jpg yields a.jpg for
        // each.
        Object[] rowData = length == 0
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        cursor.addRow(rowData);
        return cursor;

    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
