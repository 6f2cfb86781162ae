package app.network


import app.api.ApiService
import app.config.AppConfig
import app.courses.util.extractSubdomain
import app.courses.util.matchesRestApiBase
import app.domain.DomainFailure
import app.domain.DomainResponse
import app.domain.DomainResult
import app.domain.RequestStatus
import auth.ApiError
import server.DomainManager
import server.NetworkParameters
import session.SignOutReason
import app.storage.UserCredentials
import app.unit.UnitPlayer
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainInfoJson
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainMapJson
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable
import okhttp3.Request
import okio.ByteString.Companion.decodeBase64

internal class DomainRepository(
    private val config: AppConfig,
    private val networkParameters: NetworkParameters,
    private val networkManager: NetworkManager,
    private val userSession: UnitPlayer,
    val userCredentials: UserCredentials,
    val eventBus: EventBus
) : DomainManager {

    override fun setBranch(branchToSet: String): Observable<DomainResult> {
        val previousBranch = networkParameters.getBranch()
        networkParameters.setBranch(branchToSet)
        return switchDomain(getDomain(), branchToSet)
            .doOnNext { result ->
                // A branch that does not answer is not kept.
                if (!result.valid) networkParameters.setBranch(previousBranch)
            }
            .onErrorResumeNext { _: Throwable ->
                networkParameters.setBranch(previousBranch)
                Observable.just(DomainResult(false, error = DomainResult.Error.Connection))
            }
    }

    override fun getDomain(): String {
        return networkParameters.getDomain().orEmpty()
    }

    override fun getBranch(): String {
        return networkParameters.getBranch().orEmpty()
    }

    /**
     * Each call goes through userSession.setLoading(false) first (a new session from the stored
     * credentials); the endpoint is then called once more, and a failure this time is passed on.
     */
    fun <T : Any> requestWithSession(
        endpoint: (ApiService) -> Observable<T>
    ): Observable<DomainResponse<T>> {
        return userSession.setLoading(false)
            .flatMap(
                { requestEndpoint(endpoint, true) },
                false,
                Int.MAX_VALUE
            )
    }

    override fun getDisplayDomain(): String {
        return networkParameters.getDisplayDomain().orEmpty()
    }

    /**
     * With allowEmptyResponse the result only drops the request. Otherwise failures are
     * handled by [handleFailure], which gets both the result and the endpoint.
     */
    override fun <T : Any> requestEndpoint(
        endpoint: (ApiService) -> Observable<T>,
        allowEmptyResponse: Boolean
    ): Observable<DomainResponse<T>> {
        val request = networkManager.request(endpoint, allowEmptyResponse)
        return if (allowEmptyResponse) {
            request.map { it.second }
        } else {
            request.flatMap(
                { handleFailure(it.first, it.second, endpoint) },
                false,
                Int.MAX_VALUE
            )
        }
    }

    /**
     * Stored values and the branch are wiped before any check, so every path below starts with no
     * branch. The first case that matches wins: a REST API base address, then a bare subdomain,
     * then anything else. Only the last case is probed.
     */
    override fun setDomain(domainToSet: String): Observable<DomainResult> {
        networkParameters.clear()
        networkParameters.setBranch(null)
        val extractedDomain = extractSubdomain(config.baseDomain(), domainToSet)
        if (matchesRestApiBase(config.baseDomain(), domainToSet)) {
            return switchDomainWithDisplay(extractedDomain, extractedDomain)
        }
        // A bare subdomain gets the configured base domain appended
        if (!extractedDomain.contains(".")) {
            // For example, "school" becomes "school." + config.baseDomain().
            val fullDomain = extractedDomain + "." + config.baseDomain()
            return switchDomainWithDisplay(fullDomain, fullDomain)
        }
        // On staging the domain is switched to directly. Elsewhere it is first looked up in the
        // domain map with setDomain = true.
        val probeRequest =
            if (config.isStaging()) {
                switchDomainWithDisplay(extractedDomain, extractedDomain)
            } else {
                mapDomain(extractedDomain, true)
            }
        return probeRequest.flatMap(
            { result ->
                // The domain map names the domain the typed one lives on: switch to it, and show
                // the typed one. Any other result passes through unchanged.
                val mapped = result.domain.orEmpty()
                if (result.valid && result.kind == DomainResult.Kind.Mismatch && mapped.isNotEmpty()) {
                    switchDomainWithDisplay(mapped, extractedDomain)
                } else {
                    Observable.just(result)
                }
            },
            false,
            Int.MAX_VALUE
        )
    }

    override fun clearDomain() {
        networkParameters.clear()
    }

    /**
     * Unlike setDomain, this writes straight to the stored parameters and makes no request.
     * storeDomain at the end sets both values last, so it decides what is kept.
     */
    override fun applyDomain(domainToSet: String) {
        var displayDomain = extractSubdomain(config.baseDomain(), domainToSet)
        if (matchesRestApiBase(config.baseDomain(), domainToSet)) {
            networkParameters.setDomain(displayDomain)
            networkParameters.setDisplayDomain(displayDomain)
        }
        if (!displayDomain.contains(".")) {
            displayDomain += "." + config.baseDomain()
        }
        networkParameters.setBranch(null)
        storeDomain(displayDomain, displayDomain)
    }

    override fun setBranchValue(branchToSet: String) {
        networkParameters.setBranch(branchToSet)
    }

    /**
     * The new domain and branch are written before the session request is built. The values they
     * replace come back when the request fails or the domain does not answer.
     */
    fun switchDomain(
        originalDomain: String?,
        originalBranch: String?
    ): Observable<DomainResult> {
        val previousDomain = networkParameters.getDomain()
        networkParameters.setDomain(originalDomain)

        val previousBranch = networkParameters.getBranch()
        networkParameters.setBranch(originalBranch)

        val sessionCheck = requestEndpoint({ it.getSession() }, false)
            .doOnError { restore(previousDomain, previousBranch) }
        return sessionCheck.map { response ->
            toDomainResult(response).also { if (!it.valid) restore(previousDomain, previousBranch) }
        }
    }

    /**
     * Every failure leads to a signOut call. Empty maps to SignOutReason.None, Signout maps to
     * SignedOutByServer, and all others map to DomainError. The when has no else, so a new
     * DomainFailure case will not compile until it is mapped here.
     */
    fun <T> signOut(domainFailure: DomainFailure): Observable<DomainResponse<T>> {
        run {
            val signOutType =
                when (domainFailure) {
                    DomainFailure.Empty -> SignOutReason.None
                    is DomainFailure.Invalid,
                    DomainFailure.Blocked,
                    is DomainFailure.Offline,
                    DomainFailure.Unauthorized,
                    is DomainFailure.Timeout,
                    DomainFailure.Server,
                    is DomainFailure.Http -> SignOutReason.DomainError
                    DomainFailure.Signout -> SignOutReason.SignedOutByServer
                }
            userSession.setDisplayMode(displayMode = signOutType)
        }
        // The response carries no data, only the failure that was passed in.
        return Observable.just(DomainResponse<T>(null, domainFailure))
    }

    /**
     * allowEmptyResponse is true here, so failures are passed on instead of going to
     * ErrorHandlerAdapter. domainToSet may be null.
     */
    fun mapDomain(
        domainToSet: String?,
        setDomain: Boolean
    ): Observable<DomainResult> {
        return requestEndpoint(
            { it.getDomainMap("https://app.domains.example/domainMap", domainToSet) },
            true
        ).map { response ->
            toMappedDomain(domainToSet, response).also {
                // A domain the map confirms as the same one is stored here; another one is switched to by the caller.
                if (setDomain && it.valid && it.kind != DomainResult.Kind.Mismatch) storeDomain(it.domain, domainToSet)
            }
        }
    }

    fun storeDomain(
        domain: String?,
        displayDomain: String?
    ) {
        networkParameters.setDomain(domain)
        networkParameters.setDisplayDomain(displayDomain)
    }

    fun switchDomainWithDisplay(
        domain: String?,
        displayDomain: String?
    ): Observable<DomainResult> {
        // A missing branch is passed on as "". resolveHost treats empty and null branches alike.
        val currentBranch = networkParameters.getBranch()
        return switchDomain(domain, currentBranch ?: "").map { result ->
            // Only a domain that answered is stored, with the name to show for it.
            if (result.valid) storeDomain(domain, displayDomain)
            result
        }
    }

    private fun restore(previousDomain: String?, previousBranch: String?) {
        networkParameters.setDomain(previousDomain)
        networkParameters.setBranch(previousBranch)
    }

    /**
     * The session check's answer: the domain is valid when the server names it. A failing status
     * says why it is not; a failure to connect is [DomainResult.Error.Connection].
     */
    private fun toDomainResult(response: DomainResponse<DomainInfoJson>): DomainResult {
        when (val status = response.status) {
            RequestStatus.Success -> Unit
            RequestStatus.NoConnection, RequestStatus.Timeout, RequestStatus.ConnectionLost ->
                return DomainResult(false, error = DomainResult.Error.Connection)
            else -> return DomainResult(false, error = DomainResult.Error.Status(status))
        }
        val responseDomain = response.data?.domain
        return if (!responseDomain.isNullOrEmpty()) {
            DomainResult(true, responseDomain, info = response.data)
        } else {
            DomainResult(false, error = DomainResult.Error.InvalidDomain)
        }
    }

    /**
     * The domain map's answer for [domainToSet]: the domain it names (a [DomainResult.Kind.Mismatch]
     * when that is another one), or why there is none.
     */
    private fun toMappedDomain(domainToSet: String?, response: DomainResponse<DomainMapJson>): DomainResult {
        when (val status = response.status) {
            RequestStatus.Success -> Unit
            RequestStatus.NoConnection, RequestStatus.Timeout, RequestStatus.ConnectionLost ->
                return DomainResult(false, error = DomainResult.Error.Connection)
            else -> return DomainResult(false, error = DomainResult.Error.Status(status))
        }
        val mapped = response.data?.domain
        return when {
            mapped.isNullOrEmpty() -> DomainResult(false, error = DomainResult.Error.InvalidDomain)
            mapped.equals(domainToSet, ignoreCase = true) -> DomainResult(true, mapped)
            else -> DomainResult(true, mapped, kind = DomainResult.Kind.Mismatch)
        }
    }

    /**
     * What a failed request leads to. A 401 with token_expired_error is retried with a new
     * session; with invalid_request_error (outside sign-in requests) the user is signed out,
     * unless the request was made for another user than the stored one (then nothing is emitted).
     * A 403 with client_too_old broadcasts CLIENT_TOO_OLD and passes the response on; with
     * security_error the user is signed out. Everything else passes on unchanged.
     */
    private fun <T : Any> handleFailure(
        request: Request?,
        response: DomainResponse<T>,
        endpoint: (ApiService) -> Observable<T>
    ): Observable<DomainResponse<T>> {
        val failure = response.error as? DomainFailure.Http ?: return Observable.just(response)
        val type = failure.apiError?.getError()
        if (failure.code == 401) {
            when (type) {
                ApiError.token_expired_error -> return requestWithSession(endpoint)
                ApiError.invalid_request_error -> {
                    val isLoginRequest = request?.url?.encodedPath?.contains("login", true) == true
                    if (!isLoginRequest) {
                        val header = request?.header("Authorization")
                        val username = header
                            ?.substringAfter("Basic ", header)
                            ?.decodeBase64()?.utf8()
                            ?.let { it.substringBefore(":", it) }
                        val storedUsername = userCredentials.username
                        return if (username != null && storedUsername != null && username != storedUsername) {
                            Observable.empty()
                        } else {
                            signOut(DomainFailure.Unauthorized)
                        }
                    }
                }
                else -> Unit
            }
        } else if (failure.code == 403) {
            if (type == ApiError.client_too_old) {
                eventBus.broadcast("com.epignosishq.action.CLIENT_TOO_OLD", null)
            } else if (type == ApiError.security_error) {
                return signOut(DomainFailure.Http(failure.code, failure.apiError, request?.url?.toString()))
            }
        }
        return Observable.just(response)
    }
}
