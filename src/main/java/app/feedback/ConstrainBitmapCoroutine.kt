/*
 * Scales the bitmap to the getter's viewWidth while keeping its aspect ratio; for example, a
 * 200×100 bitmap with viewWidth 400 becomes 400×200.
 */
package app.feedback

import android.graphics.Bitmap
import kotlin.math.roundToInt

class ConstrainBitmapCoroutine(
    val bitmap: Bitmap,
    val imageGetter: CoroutineHtmlLoader.ImageGetter
) {
    fun invokeSuspend(): Any? {
        val ratio = bitmap.width.toFloat() / bitmap.height
        val height = (imageGetter.viewWidth / ratio).roundToInt()
        val scaled = Bitmap.createScaledBitmap(bitmap, imageGetter.viewWidth, height, true)
        return scaled
    }

}
