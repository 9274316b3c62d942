/*
 * Picks power-of-two sample sizes and scale factors that make a source image fit inside a target
 * box or fill it. FIT uses the tighter of the two axes and FILL the looser. Pixel sizes are
 * derived from one factor, so the aspect ratio is kept.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Image sampling and scaling helpers.
 */
object ImageUtils {

    /**
     * Runs once, when the object is first accessed, so the markers are registered only after some
     * ImageUtils member has been used.
     */
    init {
        // Known image header markers.
        ImageFormatRegistry.signatures.addSignature("GIF87a")
        ImageFormatRegistry.signatures.addSignature("GIF89a")
        ImageFormatRegistry.signatures.addSignature("RIFF")
        ImageFormatRegistry.signatures.addSignature("WEBP")
        ImageFormatRegistry.signatures.addSignature("VP8X")
        ImageFormatRegistry.signatures.addSignature("ftyp")
        ImageFormatRegistry.signatures.addSignature("msf1")
        ImageFormatRegistry.signatures.addSignature("hevc")
        ImageFormatRegistry.signatures.addSignature("hevx")
    }


    fun calculateSampleSize(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: ScaleType): Int {
        // Integer division, then highestOneBit, gives the largest power of two not above the
        // ratio, and it is never below 1. Example: 4000x3000 into 1000x1000 gives 4 and 2, so FILL
        // returns 2 and FIT returns 4.
        val widthSample = Integer.highestOneBit(srcWidth / dstWidth).coerceAtLeast(1)
        val heightSample = Integer.highestOneBit(srcHeight / dstHeight).coerceAtLeast(1)
        return when (scale) {
            ScaleType.FILL -> min(widthSample, heightSample)
            ScaleType.FIT -> max(widthSample, heightSample)
        }
    }

    fun computeDstSize(srcWidth: Int, srcHeight: Int, dstSize: Size, scale: ScaleType): PixelSize {
        return when (dstSize) {
            is OriginalSize -> PixelSize(srcWidth, srcHeight)
            is PixelSize -> {
                val dstWidth = dstSize.width
                val dstHeight = dstSize.height
                // Example: 400x200 into 100x100 gives factors 0.25 and 0.5, so FIT yields 100x50
                // and FILL yields 200x100.
                val scaleFactor = computeIntScale(srcWidth, srcHeight, dstWidth, dstHeight, scale)
                PixelSize(
                    (srcWidth * scaleFactor).roundToInt(),
                    (srcHeight * scaleFactor).roundToInt()
                )
            }
        }
    }

    fun computeDoubleScale(
        srcWidth: Double, srcHeight: Double,
        dstWidth: Double, dstHeight: Double,
        scale: ScaleType
    ): Double {
        val widthScale = dstWidth / srcWidth
        val heightScale = dstHeight / srcHeight
        return when (scale) {
            ScaleType.FILL -> max(widthScale, heightScale)
            ScaleType.FIT -> min(widthScale, heightScale)
        }
    }

    fun computeIntScale(
        srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int,
        scale: ScaleType
    ): Double {
        val widthScale = dstWidth.toDouble() / srcWidth.toDouble()
        val heightScale = dstHeight.toDouble() / srcHeight.toDouble()
        return when (scale) {
            ScaleType.FILL -> max(widthScale, heightScale)
            ScaleType.FIT -> min(widthScale, heightScale)
        }
    }
}
