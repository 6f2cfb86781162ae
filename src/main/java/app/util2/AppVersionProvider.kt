/*
 * Reports the installed app's versionName, falling back to "-" when the package manager cannot
 * find the app's own package.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import app.core.util.BuildInfo

class AppVersionProvider(private val context: Context) : BuildInfo {

    override fun getAppVersion(): String {
        return try {
            // A null versionName becomes the text "null" through the string template below.
            val packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            "${packageInfo.versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            "-"
        }
    }
}
