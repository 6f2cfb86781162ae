/*
 * Configures and loads the session WebView for a parsed unit URL, registering JsInjectAction as
 * the loader's callback and ParentCallbackAction for errors.
 */
package app.unit3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.webkit.WebSettings
import nullable.Nullable
import app.media.WebViewOptions
import java.lang.ref.WeakReference
import java.net.URL

class WebViewInitAction(private val owner: UnitEmptyFragment) : (Nullable<URL?>) -> Unit {
    override fun invoke(nullable: Nullable<URL?>) {
        nullable.value?.also { url ->
            val weakActivity = WeakReference<UnitEmptyFragment>(owner)

            // Setup needs a non-blank URL and an existing session WebView; missing either skips
            // straight to clearing the URL.
            if (url.toString().isNullOrBlank().not()) owner.state.session.webView?.apply {
                val options = WebViewOptions()
                background = ColorDrawable(Color.WHITE)
                settings.cacheMode = WebSettings.LOAD_NO_CACHE

                // An empty listener makes download requests do nothing.
                setDownloadListener { _, _, _, _, _ -> }
                owner.craftLoader.load(
                    this,
                    options,
                    JsInjectAction(weakActivity, this, owner),
                    onError = ParentCallbackAction(weakActivity)
                )
                loadUrl(url.toString())
            }

            // Cleared once any non-null URL arrives, whether or not a load happened.
            owner.state.session.url = null
        }
    }
}
