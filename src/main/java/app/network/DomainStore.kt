/*
 * Keeps the domain, display domain and branch for network requests in a KeyValueStore under the
 * keys "domain", "display_domain" and "branch", with an in-memory copy of each. Setters write the
 * cache and the store together, and getters load from the store only while the cached value is
 * null. The origin and the shown host are both built by resolveHost. That function puts the branch
 * in front of the domain, or uses the branch on its own when it is an absolute URL. clear wipes
 * all three values in both places.
 */
package app.network

import app.config.AppConfig
import app.courses.util.extractSubdomain
import server.NetworkParameters
import app.storage.KeyValueStore
import java.util.Locale

internal class DomainStore(
    private val config: AppConfig,
    private val keyValueStore: KeyValueStore
) : NetworkParameters {

    /**
     * Null means both "not loaded" and "no value", so an absent stored value is read again from
     * the store on every get.
     */
    private var cachedDomain: String? = null
    private var cachedDisplayDomain: String? = null
    private var cachedBranch: String? = null

    override fun setBranch(branch: String?) {
        cachedBranch = branch
        keyValueStore.put("branch", branch)
    }

    override fun getDomain(): String? {
        if (cachedDomain == null) {
            cachedDomain = keyValueStore.get("domain")
        }
        return cachedDomain
    }

    override fun getBranch(): String? {
        if (cachedBranch == null) {
            cachedBranch = keyValueStore.get("branch")
        }
        return cachedBranch
    }

    /**
     * The API URL is the origin followed by config.apiPath.
     */
    override fun getApiUrl(): String = getOrigin() + config.apiPath

    override fun getDisplayDomain(): String? {
        if (cachedDisplayDomain == null) {
            cachedDisplayDomain = keyValueStore.get("display_domain")
            // An empty stored display domain falls back to the domain
            if (cachedDisplayDomain != null && cachedDisplayDomain?.isEmpty() == true) {
                cachedDisplayDomain = getDomain()
            }
        }
        // The shown host is branch-prefixed as well. For example, "acme.example.com" with branch
        // "dev" outside staging gives "dev-acme.example".
        return resolveHost(cachedDisplayDomain, getBranch())
    }

    /**
     * An absolute branch URL is returned as the whole origin, without config.apiBaseUrl. Every
     * other case needs a stored domain.
     */
    override fun getOrigin(): String {
        val branch = getBranch()
        if (branch != null && isAbsoluteUrl(branch)) {
            return branch
        }
        // With a stored domain "acme.example.com" and branch "dev", this is config.apiBaseUrl
        // followed by "dev-acme.example".
        return config.apiBaseUrl + (resolveHost(getDomain()!!, getBranch()) ?: getDomain())
    }

    override fun setDomain(domain: String?) {
        cachedDomain = if (domain == null) {
            null
        } else {
            // The cached and stored value is the result of extractSubdomain, so getDomain can
            // return something other than the argument passed here.
            extractSubdomain(config.baseDomain(), domain)
        }
        keyValueStore.put("domain", cachedDomain)
    }

    override fun setDisplayDomain(displayDomain: String?) {
        cachedDisplayDomain = displayDomain
        keyValueStore.put("display_domain", displayDomain)
    }

    override fun clear() {
        cachedDomain = null
        cachedDisplayDomain = null
        cachedBranch = null
        keyValueStore.put("domain", null)
        keyValueStore.put("display_domain", null)
        keyValueStore.put("branch", null)
    }

    /**
     * The checks run in order of precedence: an absolute branch URL first, then a null domain,
     * then an empty or null branch, which returns the domain unchanged.
     */
    fun resolveHost(domain: String?, branch: String?): String? {
        // An absolute branch URL replaces the host entirely
        if (branch != null && isAbsoluteUrl(branch)) {
            return branch
        }
        if (domain == null) {
            return null
        }

        var result = domain
        if (!branch.isNullOrEmpty()) {
            // The branch is put in front of the first two labels of the domain
            val parts = domain.split(".")
            // A single-label domain ignores the branch, so "acme" with "dev" stays "acme".
            if (parts.size < 2) {
                return domain
            }
            // Labels after the second are dropped. "acme.example.com" gives "dev-acme.example", or
            // "dev.acme.example" on staging.
            val separator = if (!config.isStaging()) "-" else "."
            result = StringBuilder()
                .append(branch)
                .append(separator)
                .append(parts[0])
                .append('.')
                .append(parts[1])
                .toString()
        }
        return result
    }

    fun isAbsoluteUrl(value: String): Boolean {
        val lower = value.lowercase(Locale.ROOT)
        return lower.startsWith("http://") || lower.startsWith("https://")
    }
}
