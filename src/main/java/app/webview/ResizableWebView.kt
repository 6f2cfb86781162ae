/*
 * WebView that reports each size change to an optional listener after the base class has handled
 * it, passing the new and old width and height.
 */
package app.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ResizableWebView(context: Context, attrs: AttributeSet?, defStyle: Int) :
        WebView(context, attrs) {

    var onSizeChangedListener: ((w: Int, h: Int, oldWidth: Int, oldHeight: Int) -> Unit)? = null

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        onSizeChangedListener?.invoke(w, h, oldWidth, oldHeight)
    }
}
