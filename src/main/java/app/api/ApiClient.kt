package app.api

import app.core.util.ErrorReporter
import app.network2.ErrorMapper
import com.ixnolor.android.core.platform.util.EventBus
import app.config.AppConfig
import io.reactivex.rxjava3.core.Notification
import io.reactivex.rxjava3.core.Observable
import json.MoshiJsonService
import app.domain.DomainFailure
import app.domain.DomainResponse
import app.network.NetworkManager
import server.NetworkParameters
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import scheduling.SchedulerProvider
import okhttp3.Request
import remote.ApiErrorType

class ApiClient(
    private val log: ErrorReporter,
    private val config: AppConfig,
    private val networkParameters: NetworkParameters,
    private val okHttpProvider: ErrorMapper,
    private val schedulers: SchedulerProvider,
    private val eventBus: EventBus
) : NetworkManager {

    //region Members
    /**
     * Retrofit instance
     */
    private var retrofit: Retrofit? = null

    /* Cached service for the current base URL */
    private var service: ApiService? = null

    /**
     * Creates the API service for the given base URL.
     *
     * @throws IllegalArgumentException if the URL is invalid.
     */
    @Throws(IllegalArgumentException::class)
    private fun createService(url: String?): ApiService {
        retrofit = try {
            Retrofit.Builder()
                .baseUrl(url!!)
                .client(okHttpProvider.getClient())
                .addConverterFactory(MoshiConverterFactory.create(MoshiJsonService.moshi))
                .addCallAdapterFactory(ErrorCallAdapterFactory(log, okHttpProvider))
                .build()
        } catch (tr: Exception) {
            throw IllegalArgumentException("Invalid URL")
        }

        return retrofit!!.create(ApiService::class.java)
    }

    /**
     * Runs [apiCall] on the service for the current base URL, recreating the service when the
     * base URL has changed. If the current URL is invalid, the configured fallback URL is used
     * and a forced sign-out is broadcast.
     *
     * @param apiCall the composed retrofit observable.
     * @param T       the data type (body response).
     * @return the mapped observable.
     */
    override fun <T : Any> request(
        apiCall: (ApiService) -> Observable<T>,
        changeToFallBackUrl: Boolean
    ): Observable<Pair<Request?, DomainResponse<T>>> {
        val baseUrl = retrofit?.baseUrl().toString()
        val isCanChangeBaseUrl =
            !baseUrl.equals(networkParameters.currentUrl(), ignoreCase = true)

        // Create service if need to
        if (service == null || isCanChangeBaseUrl) {
            try {
                service = createService(networkParameters.currentUrl())
            } catch (e: Exception) {
                service = createService(config.fallbackUrl())
                eventBus.broadcast("com.epignosishq.action.USER_SESSION.FORCE_SIGN_OUT", null)
            }
        }

        return apiCall(service!!).subscribeOn(schedulers.io).materialize()
            .firstOrError()
            .map { toResponse(it) }
            .toObservable()
            .observeOn(schedulers.main)
    }

    /**
     * The call's outcome as a response: its body, or the failure with the request that failed
     * when the error carries it. A call that completes without a body is [DomainFailure.Empty].
     */
    private fun <T : Any> toResponse(notification: Notification<T>): Pair<Request?, DomainResponse<T>> {
        val error = notification.error
        return when {
            notification.isOnNext -> Pair(null, DomainResponse(notification.value, null))
            error is ApiException -> Pair(error.response, DomainResponse(null, error.error.toFailure()))
            error != null -> Pair(null, DomainResponse(null, DomainFailure.Invalid(error)))
            else -> Pair(null, DomainResponse(null, DomainFailure.Empty))
        }
    }

    private fun ApiErrorType.toFailure(): DomainFailure = when (this) {
        is ApiErrorType.Server -> DomainFailure.Http(code, error, host)
        is ApiErrorType.Timeout -> DomainFailure.Timeout(throwable)
        is ApiErrorType.Network -> DomainFailure.Offline(throwable)
        ApiErrorType.NoConnection -> DomainFailure.Offline(null)
        ApiErrorType.Unknown -> DomainFailure.Invalid(null)
    }
    //endregion

}
