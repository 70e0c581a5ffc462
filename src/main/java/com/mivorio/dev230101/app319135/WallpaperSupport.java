package com.mivorio.dev230101.app319135;

import android.app.Activity;
import android.content.Intent;

/**
 * Which apps on this device take a wallpaper request.
 */
public final class WallpaperSupport
{
    private WallpaperSupport() {
    }

    /**
     * True where an app answers the "set as" request for images.
     */
    public static boolean isLegacy() {
        return answers(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True where an app offers its own wallpaper chooser.
     */
    public static boolean hasChooser() {
        return answers(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openChooser(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean answers(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
