package c.g.b.a.d.m.s;

/**
 * The app's own helper: filter presets and file copy for the photo editors, the background
 * palette and scaled decoding for the collage maker, and path decoding for the viewer.
 */
public class b_2 {
    // EDITORS-PART (filter presets c(), a(int, Context), a(File, File))

    // COLLAGE-PART (palette d(), shades a(int), scaled decode a(Context, Uri, float, float, Bitmap.Config))

    // VIEWER-PART (c(String) decodes a path)
}
