package com.mivorio.dev230101.app319135;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

public final class DeviceUtils
{
    private DeviceUtils() {
    }

    /**
     * True where this device won't let the app set a wallpaper.
     */
    public static boolean isRestricted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    /**
     * Tablets, 600dp or more on their smallest side, fit more columns.
     */
    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The width, 360dp in pixels, that a row of the requested column count fills.
     */
    public static int getReferenceWidth(Context context) {
        return Math.round(360 * context.getResources().getDisplayMetrics().density);
    }
}
