package app.api

import app.core.util.ErrorReporter
import app.network2.ErrorMapper
import com.ixnolor.android.core.platform.util.EventBus
import app.config.AppConfig
import app.bundle.ResponseConverter
import io.reactivex.rxjava3.core.Observable
import json.MoshiJsonService
import app.domain.DomainResponse
import app.network.NetworkManager
import server.NetworkParameters
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import scheduling.SchedulerProvider
import okhttp3.Request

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
    ): Observable<Pair<Request, DomainResponse<T>>> {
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
            .map { ResponseConverter.entryFactory.apply(it) as Pair<Request, DomainResponse<T>> }
            .toObservable()
            .observeOn(schedulers.main)
    }
    //endregion

}
