package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18's ShadowWallpaperManager names this Android 16 class in a method, and the
 * SDK 35 jar lacks it, so WallpaperManager (Context.getWallpaper) can't load without it. Never used.
 */
public final class WallpaperDescription {
}
