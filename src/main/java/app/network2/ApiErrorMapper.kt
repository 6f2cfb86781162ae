/*
 * Turns failures from API calls into ApiException values and builds the OkHttp clients those calls
 * use. mapError sorts a Throwable by type and passes HTTP errors that carry a response to
 * mapHttpError, which parses the error body and wraps it with the status code and host.
 * buildClient installs AuthHeaderInterceptor with this mapper, which reads headersProvider and
 * networkParameters from it. Loggers, the JSON parser and the reachability check are fetched from
 * the global Koin instance on each call.
 */
package app.network2

import auth.ApiError
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiBaseResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson
import app.config.AppConfig
import server.NetworkParameters
import app.network.ReachabilityManager
import app.injection.ServiceRegistry
import app.api.ApiException
import headers.HeaderProvider
import serialization.JsonParser
import app.core.util.ErrorReporter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.Koin
import java.net.InetSocketAddress
import java.net.Proxy
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import remote.ApiErrorType
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ApiErrorMapper(
    val log: ErrorReporter,
    val config: AppConfig,
    val headersProvider: HeaderProvider,
    val networkParameters: NetworkParameters,
) : ErrorMapper {

    /**
     * Built on first access, so proxy parsing and interceptor wiring wait until then; the two
     * clients differ only in following redirects, and getClient returns this one.
     */
    val defaultClient: OkHttpClient by lazy { buildClient().followRedirects(true).build() }

    val noRedirectClient: OkHttpClient by lazy { buildClient().followRedirects(false).build() }

    // --- Companion Objects ---
    companion object {

        // --- Builder Functions ---
        private fun ApiErrorMapper.buildClient(): OkHttpClient.Builder {
            // An extension on ApiErrorMapper so it can read config and log. A proxy value such as
            // "proxyhost:8080" splits at the last colon into host proxyhost and port 8080; a value
            // without a numeric port makes toInt throw when a client is first built.
            return OkHttpClient.Builder().apply {
                addInterceptor(
                    AuthHeaderInterceptor(this@buildClient)
                )
                // A set proxy (AppConfig.apiProxy) receives every request, whatever its host.
                config.apiProxy?.let { proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(it.substringBeforeLast(':'), it.substringAfterLast(':').toInt()))) }
                if (config.isDebugMode) {
                    addInterceptor(
                        HttpLoggingInterceptor { message -> log.reportDebug(message, null) }.apply {
                            level = HttpLoggingInterceptor.Level.BASIC
                        }
                    )
                }
            }
        }
    }

    // --- ErrorMapper interface methods ---
    override fun mapError(error: Throwable, request: Request): ApiException {
        // Each error is reported before mapping, via a Koin-resolved ErrorReporter rather than the
        // constructor's log.
        ExceptionLogger().logger.reportException(error)
        if (error is HttpException) {
            // Without a response there is no status or body to read, so it falls back to a network
            // error.
            val response = error.response() ?: return ApiException(ApiErrorType.Network(error), request)
            return mapHttpError(response.errorBody(), response.raw().code, response.raw().request)
        }
        // Order matters: SocketTimeoutException, ConnectException and UnknownHostException all
        // extend IOException, so listing the IOException branch first would turn them into plain
        // network errors.
        return when (error) {
            is SocketTimeoutException, is ConnectException -> ApiException(ApiErrorType.Timeout(error), request)
            is UnknownHostException -> if (!NetworkConfigHolder().networkParameters.isConnected())
                // A failed host lookup while the ReachabilityManager reports no connection is
                // treated as offline; otherwise it stays a network error.
                ApiException(ApiErrorType.NoConnection, request)
            else ApiException(ApiErrorType.Network(error), request)
            is IOException -> ApiException(ApiErrorType.Network(error), request)
            else -> ApiException(ApiErrorType.Unknown, request)
        }
    }

    override fun mapHttpError(body: ResponseBody?, code: Int, request: Request): ApiException {
        val responseBody: String? = body?.string()
        val gson = JsonParserHolder().parser
        // string() reads and closes the body, so it can be read only once; null, empty or
        // unparsable text leaves container null, with parse failures reported rather than thrown.
        val container = responseBody
            ?.takeIf { it.isNotEmpty() }
            ?.runCatching { gson.fromJson(this, ApiBaseResponseJson::class.java) }
            ?.onFailure { ParseErrorLogger().logger.reportException(it) }
            ?.getOrNull()
        val error = ApiErrorJson().apply {
            // Falls back to unknown whenever the error is missing; message then stays null.
            type = container?.error?.type ?: ApiError.unknown
            message = container?.error?.message
        }
        ApiErrorLogger().logger.reportDebug("⛔ API Error - $responseBody", null)
        // For a 404 with an empty body this gives Server(404, an error of unknown type, the
        // request's host).
        return ApiException(ApiErrorType.Server(code, error, request.url.host), request)
    }

    override fun getClient(): OkHttpClient {
        return defaultClient
    }

    // --- Koin lookups, each resolved from the global Koin instance ---
    private class NetworkConfigHolder : KoinComponent {
        override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
        val networkParameters: ReachabilityManager by inject()
    }

    private class ExceptionLogger : KoinComponent {
        override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
        val logger: ErrorReporter by inject()
    }

    private class ApiErrorLogger : KoinComponent {
        override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
        val logger: ErrorReporter by inject()
    }

    private class JsonParserHolder : KoinComponent {
        override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
        val parser: JsonParser by inject()
    }

    private class ParseErrorLogger : KoinComponent {
        override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
        val logger: ErrorReporter by inject()
    }
}
