package app.network

import app.api.ApiService
import app.domain.DomainResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.Request

/**
 * Runs requests on the API service of the current base URL.
 */
interface NetworkManager {

    /**
     * Runs [apiCall]; a failed response comes with the request that failed, when known. With
     * [changeToFallBackUrl] a failure is passed on in the response.
     */
    fun <T : Any> request(
        apiCall: (ApiService) -> Observable<T>,
        changeToFallBackUrl: Boolean
    ): Observable<Pair<Request?, DomainResponse<T>>>
}
