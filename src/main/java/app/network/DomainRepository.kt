package app.network


import app.api.ApiService
import app.bundle.MixedBundleRestorer
import app.callbacks2.ChainedAdapter
import app.callbacks2.ContentMapper
import app.callbacks2.DispatchAdapter
import app.callbacks2.DomainRestoreHandler
import app.callbacks2.ErrorHandlerAdapter
import app.config.AppConfig
import app.courses.util.extractSubdomain
import app.courses.util.matchesRestApiBase
import app.feedback.AmplitudeHandler
import app.callbacks2.CallbackAdapter
import app.domain.DomainFailure
import app.domain.DomainResponse
import app.domain.DomainResult
import server.DomainManager
import server.NetworkParameters
import app.sender.SenderAdapter
import session.SignOutReason
import app.storage.UserCredentials
import app.unit.UnitPlayer
import app.util.runBlock
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable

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
            .doOnNext(
                ContentMapper(
                    domainRepository = this,
                    previousBranch = previousBranch
                )
            )
            .onErrorResumeNext(MixedBundleRestorer.VARIANT_17)
    }

    override fun getDomain(): String {
        return networkParameters.getDomain().orEmpty()
    }

    override fun getBranch(): String {
        return networkParameters.getBranch().orEmpty()
    }

    /**
     * Each call goes through userSession.setLoading(false) first. The endpoint is handed on to
     * ChainedAdapter, not called here.
     */
    fun <T : Any> requestWithSession(
        endpoint: (ApiService) -> Observable<T>
    ): Observable<DomainResponse<T>> {
        return userSession.setLoading(false)
            .flatMap(
                ChainedAdapter(
                    domainRepository = this,
                    endpoint = endpoint
                ),
                false,
                Int.MAX_VALUE
            )
    }

    override fun getDisplayDomain(): String {
        return networkParameters.getDisplayDomain().orEmpty()
    }

    /**
     * With allowEmptyResponse the result only drops the request. Otherwise
     * ErrorHandlerAdapter gets both the result and the endpoint.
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
                ErrorHandlerAdapter(
                    domainRepository = this,
                    endpoint = endpoint
                ),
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
            DispatchAdapter(
                domainRepository = this,
                originalDomain = extractedDomain
            ),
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
     * replace go to DomainRestoreHandler and AmplitudeHandler.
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
            .doOnError(
                DomainRestoreHandler(
                    domainRepository = this,
                    previousDomain = previousDomain,
                    previousBranch = previousBranch
                )
            )
        return sessionCheck.map(
            AmplitudeHandler(
                domainRepository = this,
                previousDomain = previousDomain,
                previousBranch = previousBranch
            )
        )
    }

    /**
     * Every failure leads to a signOut call. Empty maps to SignOutReason.None, Signout maps to
     * SignedOutByServer, and all others map to DomainError. The when has no else, so a new
     * DomainFailure case will not compile until it is mapped here.
     */
    fun <T> signOut(domainFailure: DomainFailure): Observable<DomainResponse<T>> {
        runBlock {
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
        ).flatMap(
            CallbackAdapter(
                domainToSet = domainToSet,
                setDomain = setDomain,
                domainRepository = this
            ),
            false,
            Int.MAX_VALUE
        )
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
        return switchDomain(domain, currentBranch ?: "").map(
            SenderAdapter(
                domainRepository = this,
                displayDomain = displayDomain,
                domain = domain
            )
        )
    }
}
