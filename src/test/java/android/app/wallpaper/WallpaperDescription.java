package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which android-all 35
 * lacks, so any wallpaper call fails with NoClassDefFoundError. This empty class lets it load.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {}
}
