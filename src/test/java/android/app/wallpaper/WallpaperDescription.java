package android.app.wallpaper;

/**
 * Not the app's: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the SDK 35
 * runtime lacks, so the shadow cannot load without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
