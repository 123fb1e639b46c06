package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this class of Android
 * 16 in a method signature, and android-all 35 lacks it, so WallpaperManager fails to load under
 * SDK 35. This empty class lets it load; the app never uses it.
 */
public final class WallpaperDescription {
}
