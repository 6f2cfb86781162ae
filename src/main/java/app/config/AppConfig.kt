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
     */
    override var apiPath: String = "/api/v2mobile/"
    override var websiteUrl: String = "https://www.vendor.example/"
    override var portalHost: String = "learning.example"
    override var apiBaseUrl: String = "https://"
    override val requestConfig: RequestConfig = RequestConfig(useCache = true, forcePost = true)
    override val maxParallelRequests: Int = 4
    override val defaultSortForCourseList: Int = 1

}
