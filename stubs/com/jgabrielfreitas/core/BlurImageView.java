// Replacement for the library com.jgabrielfreitas:BlurImageView, which no registry here serves: an
// ImageView whose setBlur blurs the picture it shows with a box blur of the given radius.
package com.jgabrielfreitas.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BlurImageView extends ImageView {
    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlur(int radius) {
        Bitmap picture = ((BitmapDrawable) getDrawable()).getBitmap();
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blur(blur(pixels, width, height, radius, 1, 0), width, height, radius, 0, 1);
        setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * Averages each pixel with its neighbours up to radius away along one direction (dx, dy).
     */
    private static int[] blur(int[] pixels, int width, int height, int radius, int dx, int dy) {
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int[] sum = new int[4];
                int count = 0;
                for (int step = -radius; step <= radius; step++) {
                    int sx = x + step * dx;
                    int sy = y + step * dy;
                    if (sx < 0 || sy < 0 || sx >= width || sy >= height) {
                        continue;
                    }
                    int colour = pixels[sy * width + sx];
                    for (int channel = 0; channel < 4; channel++) {
                        sum[channel] += (colour >>> (channel * 8)) & 0xFF;
                    }
                    count++;
                }
                int colour = 0;
                for (int channel = 0; channel < 4; channel++) {
                    colour |= (sum[channel] / count) << (channel * 8);
                }
                blurred[y * width + x] = colour;
            }
        }
        return blurred;
    }
}
