// Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35 lacks: without it
// WallpaperManager can't load under SDK 35. Only its name is needed.
package android.app.wallpaper;

public final class WallpaperDescription {
}
