/*
 * Builds the header map sent with HTTP requests: fixed JSON Accept and Content-Type headers, a
 * User-Agent made from the brand flag and the installed app version, and an auth part chosen by
 * the auth type. getHeader rebuilds the whole map on every call and looks up one entry by the enum
 * constant's name, so it finds only names that match the map keys exactly.
 */
package app.session

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.storage.UserCredentials
import app.config.AppConfig
import app.core.util.TextUtils2
import headers.HeaderProvider

class AuthHeaderProvider(
    @JvmField val context: Context,
    @JvmField val config: AppConfig,
    @JvmField val credentials: UserCredentials,
) : HeaderProvider {

    /**
     * @return [Map] of headers to be sent with HTTP requests
     */
    override fun getAllHeaders(authType: HeaderProvider.AuthType?): Map<String, String> =
        buildMap {
            // Accepted response type
            put("Accept", "application/json")
            // Sent content type
            put("Content-Type", "application/json; charset=UTF-8")
            // Build user-agent from the app version
            val packageInfo = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                // If the package is not found, the trace is printed and the version suffix becomes
                // empty, giving "LearnHub Android - ".
                nameNotFoundException.printStackTrace()
                null
            }
            // For example, versionName "2.3 Debug" with code 41 gives "2.3 Debug - 41", and the
            // replace turns that into "2.3 - 41"; longVersionCode is read only on API 28 and up.
            val userAgentPostfix = (packageInfo?.let {
                "${it.versionName} - ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode}"
            } ?: "")
                .replace(" Debug", "")
            val userAgentPrefix = if (config.isAlternateBrand) "CourseDesk" else "LearnHub"
            put("User-Agent", "$userAgentPrefix Android - $userAgentPostfix")

            when (authType) {
                is HeaderProvider.AuthType.BasicAuth -> {
                    val authDetails = "${authType.username}:${authType.password}"
                    val encodedCredentialsBuilder = StringBuilder("Basic ")
                    // Any newline in the encoded text is removed so the header value stays on one
                    // line.
                    val encodedCredentials = TextUtils2.encodeBase64(authDetails).replace("\n", "")
                    put("Authorization", encodedCredentialsBuilder.append(encodedCredentials).toString())
                }
                HeaderProvider.AuthType.UserAuth -> {
                    // The username is followed by a colon and no password, so the encoded pair is
                    // "name:".
                    val authDetails = "${credentials.getEncodedUsername()}:"
                    val encodedCredentialsBuilder = StringBuilder("Basic ")
                    val encodedCredentials = TextUtils2.encodeBase64(authDetails).replace("\n", "")
                    put("Authorization", encodedCredentialsBuilder.append(encodedCredentials).toString())
                    // The session cookie is added as its own entry only when it is present and not
                    // empty.
                    credentials.phpSessionCookie?.let { sessionId ->
                        if (sessionId.isNotEmpty()) {
                            put("PHPSESSID", sessionId)
                        }
                    }
                }
                // With NoAuth or a null type, no Authorization header is added.
                HeaderProvider.AuthType.NoAuth -> Unit
                null -> Unit
            }
        }

    override fun getHeader(authType: HeaderProvider.AuthType?, name: HeaderProvider.HeaderName): String? {
        return getAllHeaders(authType)[name.name]
    }
}
