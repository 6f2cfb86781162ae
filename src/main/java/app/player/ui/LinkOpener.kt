/*
 * Sends a link string to one of four openers, each of which returns true only when it handed the
 * link on. They share an error reporter that is fetched lazily. SchemeRouter picks an opener by
 * lowercase prefix. Web and file links go to UnifiedViewerOpener, or fail when that is turned off.
 * Intent links go to IntentUriOpener, and anything else goes to ViewIntentOpener. Openers that
 * need a Context hold it only weakly and return false once it is gone. UnifiedViewerOpener is a
 * singleton that shows a file viewer screen when the stream server can serve the link, and
 * otherwise an in-app web view screen.
 */
package app.player.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.util.ErrorReporter
import app.factory.AppRoute
import app.factory.CategoryScreenFactory
import app.factory.UrlScreenFactory
import app.fileviewer.FileSource
import app.proxy.StreamServer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import screen.BaseScreen
import screen.ScreenNavigator
import java.lang.ref.WeakReference
import java.net.URISyntaxException
import java.util.Locale

sealed class LinkOpener : KoinComponent {

    /**
     * Resolved from Koin on first use; subclasses report caught exceptions through it.
     */
    protected val logger: ErrorReporter by lazy { get() }

    /**
     * Returns false when the link was not passed on: no live context, a parse failure, or no
     * matching activity.
     */
    abstract fun openUri(uri: String): Boolean

    class ViewIntentOpener(context: Context) : LinkOpener() {

        /**
         * Weak, so the opener does not keep the context alive; once it is collected, openUri
         * returns false without starting anything.
         */
        private val contextRef: WeakReference<Context> = WeakReference(context)

        override fun openUri(uri: String): Boolean {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                contextRef.get()?.startActivity(intent)
                    ?: return false
            } catch (e: ActivityNotFoundException) {
                logger.reportException(
                    e, "Could not find intent for: $uri"
                )
                return false
            }
            return true
        }
    }

    object UnifiedViewerOpener : LinkOpener() {

        private val viewerService by lazy { get<ScreenNavigator>() }
        private val fileInfoService by lazy { get<StreamServer>() }

        override fun openUri(uri: String): Boolean {
            // The stream server decides between the file viewer path and the web view path.
            return if (fileInfoService.canServe(uri)) {
                // The result is true only when FileSource.from yields a source; the file viewer
                // screen is shown as a side effect inside also.
                FileSource.from(uri, "")?.also {
                    viewerService.show(
                        BaseScreen(AppRoute.UNIFIED_FILE_VIEWER, CategoryScreenFactory(it))
                    )
                } != null
            } else {
                // runCatching turns any parse exception into null, which makes the method return
                // false.
                val parsed: Uri? = runCatching {
                    Uri.parse(uri)
                }.getOrNull()
                if (parsed == null) false else {
                    viewerService
                        .show(BaseScreen(AppRoute.SELF_CONTAINED_WEBVIEW, UrlScreenFactory(parsed, true)))
                    true
                }
            }
        }
    }

    class SchemeRouter(
        context: Context,
        private val useUnifiedViewer: Boolean = true
    ) : LinkOpener() {

        private val contextRef: WeakReference<Context> = WeakReference(context)

        override fun openUri(uri: String): Boolean {
            // If the context has been collected, let yields null and the == true comparison turns
            // that into false.
            val handled = contextRef.get()?.let {
                val schemeLowercase = uri.lowercase(Locale.ROOT)
                when {
                    schemeLowercase.startsWith("http://") ||
                            schemeLowercase.startsWith("https://") ||
                            schemeLowercase.startsWith("file://") ->
                        if (useUnifiedViewer) {
                            // With useUnifiedViewer off, web and file links are not offered to any
                            // other opener and the result is false.
                            UnifiedViewerOpener.openUri(uri)
                        } else false

                    schemeLowercase.startsWith("intent://") ->
                        IntentUriOpener(it).openUri(uri)

                    else -> ViewIntentOpener(it).openUri(uri)
                }
            } == true

            return handled
        }
    }

    class IntentUriOpener(context: Context) : LinkOpener() {

        private val contextRef = WeakReference(context)

        override fun openUri(uri: String): Boolean {
            try {
                // Parsing with URI_INTENT_SCHEME throws URISyntaxException on a malformed intent
                // link; that is caught below.
                val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                // Adding BROWSABLE and clearing component and selector means the intent can only
                // resolve by matching activities that accept browsable links, not a named target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                // The inverted mask clears the four URI-permission grant flags and keeps every
                // other flag the parsed link set.
                intent.flags = intent.flags and (
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    ).inv()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                contextRef.get()?.startActivity(intent)
                    ?: return false
            } catch (e: URISyntaxException) {
                logger.reportException(e, "Could not parse URI: $uri")
                return false
            } catch (e: ActivityNotFoundException) {
                logger.reportException(e, "Could not find intent for: $uri")
                return false
            }
            return true
        }
    }
}
