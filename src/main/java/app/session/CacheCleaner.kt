/*
 * Clears the app's cache directory and all WebView cookies, and picks the cookie API by SDK level.
 */
package app.session

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.config.AppConfig
import app.network.CacheCleaning

class CacheCleaner(
    @JvmField val context: Context,
    @JvmField val config: AppConfig,
) : CacheCleaning {

    override fun clearCache() {
        // Deletion is skipped when the cache path is missing or is not a directory.
        if (context.cacheDir.isDirectory) {
            context.cacheDir.deleteRecursively()
        }
    }

    @Suppress("DEPRECATION")
    override fun clearCookies() {
        // Uses the new proper method of clearing cookies on newer devices, but uses the
        // deprecated method on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Null means no completion callback; flush then writes the removal to persistent
            // storage.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            // On older devices, cookie changes go through CookieSyncManager, which is created
            // first and then synced so the removal is written.
            val cookieSyncManager = CookieSyncManager.createInstance(context)
            cookieSyncManager.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncManager.stopSync()
            cookieSyncManager.sync()
        }
    }
}
