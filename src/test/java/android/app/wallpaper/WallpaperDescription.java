// Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// method signatures. SDK 35's android-all lacks it, and WallpaperManager can't load without it.
package android.app.wallpaper;

public final class WallpaperDescription
{
}
