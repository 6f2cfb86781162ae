/*
 * Declares the module's identity, flags, polling interval, endpoint addresses and request
 * settings. The four address properties are var, so they can change while the app runs.
 */
package core.config

/**
 * Build-time settings of the app; app.config.AppConfig holds the values.
 */
interface AppConfig {
    val moduleId: Int
    val moduleName: String
    val enabled: Boolean
    val isDisabled: Boolean
    val pollIntervalSeconds: Long
    val isDebugMode: Boolean
    val isLegacyMode: Boolean
    var apiPath: String
    var websiteUrl: String
    var portalHost: String
    var apiBaseUrl: String
    val requestConfig: RequestConfig
    val maxParallelRequests: Int
    val defaultSortForCourseList: Int
}
