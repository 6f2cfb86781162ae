/*
 * Declares loading an image by URL, either into an ImageView with optional drawables and a boolean
 * callback, or as a suspend Bitmap.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

interface ImageLoader {
    fun load(
            url: String,
            view: ImageView,
            placeholder: Drawable? = null,
            error: Drawable? = null,
            onLoadCallback: ((Boolean) -> Unit)? = null
    )
    suspend fun loadBitmap(url: String): Bitmap
}
