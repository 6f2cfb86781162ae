package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * [ImageLoader] that fetches a URL with the platform's URL connection on a small pool and decodes it
 * with BitmapFactory. The view shows the placeholder meanwhile and the error drawable on failure;
 * a view rebound to another URL before the fetch ends keeps the newer image.
 */
class DefaultImageLoader : ImageLoader {
    private val executor: ExecutorService = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())

    override fun load(
        url: String,
        view: ImageView,
        placeholder: Drawable?,
        error: Drawable?,
        onLoadCallback: ((Boolean) -> Unit)?,
    ) {
        view.tag = url
        view.setImageDrawable(placeholder)
        executor.execute {
            val bitmap = runCatching { fetch(url) }.getOrNull()
            main.post {
                if (view.tag != url) return@post
                if (bitmap != null) view.setImageBitmap(bitmap) else view.setImageDrawable(error)
                onLoadCallback?.invoke(bitmap != null)
            }
        }
    }

    override suspend fun loadBitmap(url: String): Bitmap = withContext(Dispatchers.IO) { fetch(url) }

    private fun fetch(url: String): Bitmap =
        URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("Cannot decode $url")
}
