/*
 * A Glide bitmap transformation that shrinks the image by sampling and then box-blurs the pixel
 * array. transform draws the source, scaled down, into a pooled bitmap and copies its pixels out.
 * It then runs boxPass horizontally and vertically twice, moving the pixels between two arrays.
 * The disk cache key, equals and hashCode all depend on radius and sampling.
 */
package com.drasavo.karaoke.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

/**
 * Scales the image down by sampling, then blurs it with the given radius, in plain Java code (no
 * RenderScript). Two box passes per direction give the triangle kernel of a stack blur.
 */
class BlurTransformation(context: Context, private val radius: Int, private val sampling: Int) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division by sampling, with a floor of 1: a 1000x600 image with sampling 4
        // becomes 250x150, and a 3-pixel side becomes 1. sampling must be positive. The result
        // keeps this small size; outWidth and outHeight are not used.
        val width = max(1, toTransform.width / sampling)
        val height = max(1, toTransform.height / sampling)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / sampling, 1f / sampling)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(width * height)
        val tmp = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Each pass uses half the radius, at least 1: radius 25 gives r 12, a 25-pixel window.
        val r = max(1, radius / 2)
        repeat(2) {
            // The horizontal pass goes into tmp (each row, neighbours 1 apart), then the vertical
            // pass goes back into pixels (each column, neighbours width apart), so after both
            // rounds the result is in pixels.
            boxPass(pixels, tmp, height, width, width, 1, r)
            boxPass(tmp, pixels, width, height, 1, width, r)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** Averages each ARGB channel over 2r+1 pixels along every line; edges repeat the end pixel. */
    private fun boxPass(src: IntArray, dst: IntArray, lines: Int, len: Int, lineStride: Int, step: Int, r: Int) {
        val div = 2 * r + 1
        for (line in 0 until lines) {
            val base = line * lineStride
            var a = 0
            var red = 0
            var g = 0
            var b = 0
            for (i in -r..r) {
                // Seeds the window for i = 0: indices below 0 clamp to the first pixel, which is
                // counted r+1 times.
                val p = src[base + i.coerceIn(0, len - 1) * step]
                a += p ushr 24; red += p shr 16 and 0xff; g += p shr 8 and 0xff; b += p and 0xff
            }
            for (i in 0 until len) {
                dst[base + i * step] = (a / div shl 24) or (red / div shl 16) or (g / div shl 8) or (b / div)
                // Slides the window one step: the window for i+1 gains index i+r+1 and loses index
                // i-r, both clamped to the line.
                val add = src[base + min(i + r + 1, len - 1) * step]
                val sub = src[base + max(i - r, 0) * step]
                a += (add ushr 24) - (sub ushr 24)
                red += (add shr 16 and 0xff) - (sub shr 16 and 0xff)
                g += (add shr 8 and 0xff) - (sub shr 8 and 0xff)
                b += (add and 0xff) - (sub and 0xff)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$sampling".toByteArray(Key.CHARSET))
    }

    /**
     * equals and hashCode agree with the cache key, so Glide's memory cache treats the same
     * settings as one transformation.
     */
    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = ID.hashCode() + radius * 1000 + sampling * 10

    companion object {
        private const val ID = "com.drasavo.karaoke.ui.view.BlurTransformation.1"
    }
}
