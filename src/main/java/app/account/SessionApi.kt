/*
 * Declares the sign-in and session calls. Terms and account settings are fetched as responses.
 * Domain, branch and token sign-in steps each emit a DomainLoginResult. Registration, account
 * creation, branch connection and bookmark saving emit a SwitchAccountResult that pairs two such
 * results. Profile and token reads stream values, while offline mode, clearing and resetting act
 * without a reply.
 */
package app.account

import app.learning.NamedItem
import io.reactivex.rxjava3.core.Observable
import content.BaseItem
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import content.Course

/**
 * Most calls return Observable; setOffline, clearSession and resetSession return nothing.
 */
interface SessionApi {

    fun getAccountSettings(): Observable<TermsAcceptanceResponse>

    /** The terms of service the signed-in user is asked to accept. */
    fun getTerms(): Observable<TermsResponse>

    /**
     * The account may be null here, as it may in checkAccount; requestDomain likewise takes a
     * nullable domain.
     */
    fun checkLogin(account: String?): Observable<DomainLoginResult>

    fun loadBranch(domain: String): Observable<DomainLoginResult>

    fun selectDomain(domain: String): Observable<DomainLoginResult>

    fun getProfile(): Observable<Course>

    fun setOffline(mode: Boolean)

    fun signInWith(domain: String, token: String): Observable<DomainLoginResult>

    fun saveBookmark(item: BaseItem): Observable<SwitchAccountResult>

    fun clearSession()

    fun getToken(): Observable<String>

    fun resetSession()

    /**
     * registerAccount requires a non-null email, while createAccount accepts a null one; both
     * accept a null username.
     */
    fun registerAccount(domain: String, username: String?, password: String, email: String): Observable<SwitchAccountResult>

    fun connectBranch(domain: String, value: NamedItem?): Observable<SwitchAccountResult>

    /**
     * The token may be null, unlike in signInWith, where it is required.
     */
    fun linkAccount(account: String, token: String?): Observable<DomainLoginResult>

    fun checkAccount(account: String?): Observable<Outcome>

    fun requestDomain(domain: String?): Observable<DomainLoginResult>

    fun createAccount(domain: String, username: String?, password: String, email: String?): Observable<SwitchAccountResult>
}
