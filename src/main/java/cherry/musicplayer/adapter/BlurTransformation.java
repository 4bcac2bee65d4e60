package cherry.musicplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs an image with a box blur of the given radius in pixels. A
 * sampling above 1 first shrinks the image by that factor, which widens the blur and makes it
 * cheaper; 0 or 1 blurs at full size.
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * This ID feeds both hashCode and the disk cache key, so changing it means disk cache entries
     * written under the old ID are no longer matched.
     */
    private static final String ID = "cherry.musicplayer.adapter.BlurTransformation.1";

    private final int radius;
    private final int sampling;

    // The context is taken for the callers' sake; the blur runs on plain pixels and needs none.
    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        Bitmap source = toTransform;
        // A 1000x600 image with sampling 4 is blurred at 250x150, and the result keeps that
        // smaller size. Math.max keeps each side at least 1 pixel.
        if (sampling > 1) {
            source = Bitmap.createScaledBitmap(toTransform,
                    Math.max(1, toTransform.getWidth() / sampling),
                    Math.max(1, toTransform.getHeight() / sampling), true);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // The scaled copy is only needed for its pixels. The bitmap Glide passed in is never
        // recycled here.
        if (source != toTransform) {
            source.recycle();
        }

        // Each pass blurs the rows and writes them out as columns, so the second pass blurs the
        // columns and turns the picture back.
        blurRows(pixels, turned, width, height, radius);
        blurRows(turned, pixels, height, width, radius);

        // setPixels below overwrites every pixel, so whatever a pooled bitmap held before does not
        // show.
        Bitmap blurred = pool.get(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with radius pixels on either side along its row, keeping a running sum
     * per channel; past the ends the edge pixel repeats. Writes the result transposed.
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        // The window counts the pixel and radius neighbours on each side: radius 3 gives 7, and
        // radius 0 gives 1, which copies the row unchanged.
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            // This seeds the sums for x = 0. Indices left of the row clamp to 0, so the first
            // pixel counts radius + 1 times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                // Alpha uses >>> so it stays in 0..255 instead of sign-extending.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Index x * height + y transposes the picture: pixel (x, y) lands in row x of a
                // picture that is height pixels wide.
                out[x * height + y] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                // This slides the window one pixel right: pixel x + radius + 1 enters and pixel x
                // - radius leaves. Both are clamped so the edge pixels repeat.
                int add = in[row + Math.min(x + radius + 1, width - 1)];
                int remove = in[row + Math.max(x - radius, 0)];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlurTransformation)) {
            return false;
        }
        BlurTransformation other = (BlurTransformation) o;
        return radius == other.radius && sampling == other.sampling;
    }

    @Override
    public int hashCode() {
        // Equal radius and sampling give equal hashes, which keeps hashCode in step with equals.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change whenever radius or sampling does, or the disk cache would return a
        // blur made with other settings.
        messageDigest.update((ID + "radius=" + radius + "sampling=" + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
