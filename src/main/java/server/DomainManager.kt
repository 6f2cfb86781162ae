package server

import app.api.ApiService
import app.domain.DomainResponse
import app.domain.DomainResult
import io.reactivex.rxjava3.core.Observable

/**
 * The tenant the app talks to (domain and branch), and the gate every API request goes through:
 * a request that fails because of the domain or the session signs the user out.
 */
interface DomainManager {

    fun getDomain(): String

    fun getDisplayDomain(): String

    fun getBranch(): String

    /**
     * Looks the domain up and switches to it when it answers.
     */
    fun setDomain(domainToSet: String): Observable<DomainResult>

    /**
     * Switches to a branch of the current domain when it answers.
     */
    fun setBranch(branchToSet: String): Observable<DomainResult>

    /**
     * Stores a domain without any request.
     */
    fun applyDomain(domainToSet: String)

    /**
     * Stores a branch without any request.
     */
    fun setBranchValue(branchToSet: String)

    fun clearDomain()

    /**
     * Runs [endpoint] on the API service of the current domain. With [allowEmptyResponse] a
     * failure is passed on in the response instead of being handled here.
     */
    fun <T : Any> requestEndpoint(
        endpoint: (ApiService) -> Observable<T>,
        allowEmptyResponse: Boolean
    ): Observable<DomainResponse<T>>

    // The names other callers use for the members above.

    fun <T : Any> execute(
        request: ApiService.() -> Observable<T>,
        allowEmptyResponse: Boolean
    ): Observable<DomainResponse<T>> = requestEndpoint(request, allowEmptyResponse)

    fun switchDomain(domain: String): Observable<DomainResult> = setDomain(domain)

    fun switchBranch(branch: String): Observable<DomainResult> = setBranch(branch)

    fun reset() = clearDomain()

    fun getDomainUrl(): String = getDomain()

    fun getBranchUrl(): String = getBranch()

    fun setDomainUrl(domain: String) = applyDomain(domain)

    fun setBranchUrl(branch: String) = setBranchValue(branch)
}
