package app.config

import core.config.RequestConfig

class AppConfig : core.config.AppConfig {

    override val moduleId: Int = 10605
    override val moduleName: String = "unit-content"
    override val enabled: Boolean = true
    /**
     * Derived from enabled, so it stays false while enabled is true.
     */
    override val isDisabled: Boolean
        get() = !enabled
    override val pollIntervalSeconds: Long = 10L
    override val isDebugMode: Boolean = false
    override val isLegacyMode: Boolean = false
    /**
     * These four are mutable, unlike the other settings; apiBaseUrl holds only a scheme prefix.
     * The system properties app.api.scheme and app.api.host replace the scheme and the portal host
     * (e.g. "http://" for the local stand-in server in stubs/server/standin).
     */
    override var apiPath: String = "/api/v2mobile/"
    override var websiteUrl: String = "https://www.vendor.example/"
    override var portalHost: String = System.getProperty("app.api.host") ?: "learning.example"
    override var apiBaseUrl: String = System.getProperty("app.api.scheme") ?: "https://"

    /**
     * The system property app.api.proxy, "host:port" (e.g. "127.0.0.1:8080"): when set, the API
     * client sends every request through this HTTP proxy, so a local server answers for any host.
     */
    val apiProxy: String? = System.getProperty("app.api.proxy")
    override val requestConfig: RequestConfig = RequestConfig(useCache = true, forcePost = true)
    override val maxParallelRequests: Int = 4
    override val defaultSortForCourseList: Int = 1

    /**
     * Tenant domains are subdomains of the portal host, e.g. "school." + baseDomain().
     */
    fun baseDomain(): String = portalHost

    /**
     * On staging a branch is joined to the domain with "." instead of "-".
     */
    fun isStaging(): Boolean = false

    /**
     * Base URL for the API client when the tenant URL cannot be parsed.
     */
    fun fallbackUrl(): String = websiteUrl

    /**
     * Chooses the key that encodes the user name.
     */
    val isSecure: Boolean = true

    /**
     * Selects the second brand's user-agent prefix.
     */
    val isAlternateBrand: Boolean = false

    /**
     * Whether the login screen offers user name and password.
     */
    fun supportsPasswordLogin(): Boolean = true

    fun isOffline(): Boolean = false

    /**
     * False: users choose their domain when they sign in.
     */
    fun isSingleDomain(): Boolean = false

    fun isDemoMode(): Boolean = false

    fun isModernMode(): Boolean = !isLegacyMode

    /**
     * When true, downloaded units point their base address at the tenant's internal name.
     */
    val showLocalContent: Boolean = false

    fun isBottomBarDisabled(): Boolean = false

    /**
     * When true, the search screen's third tab shows suggestions and its title carries no count.
     */
    fun isSearchSuggestionsEnabled(): Boolean = false

    /**
     * A course shows its whole description instead of the trimmed summary.
     */
    fun showsFullDescription(): Boolean = false

    /**
     * Whether a session is kept from an earlier sign-in, so the branch picker is not offered.
     */
    val hasSavedSession: Boolean = false

}
