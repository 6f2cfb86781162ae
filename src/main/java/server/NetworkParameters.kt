package server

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
}
