package server

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The stored tenant address: domain, display domain and branch, and the URLs built from them.
 */
interface NetworkParameters {

    fun getDomain(): String?

    fun setDomain(domain: String?)

    fun getDisplayDomain(): String?

    fun setDisplayDomain(displayDomain: String?)

    fun getBranch(): String?

    fun setBranch(branch: String?)

    /**
     * Scheme and host of the tenant (or the branch's absolute URL).
     */
    fun getOrigin(): String

    /**
     * The origin followed by the API path: the base URL of the REST API.
     */
    fun getApiUrl(): String

    /**
     * Forgets the stored domain, display domain and branch.
     */
    fun clear()

    /**
     * The base URL of the REST API, as [getApiUrl].
     */
    fun currentUrl(): String = getApiUrl()

    /**
     * The host of the REST API's base URL: requests to it (and to its subdomains) carry the
     * user's authorization headers.
     */
    fun getBaseURL(): String = currentUrl().toHttpUrlOrNull()?.host.orEmpty()
}
