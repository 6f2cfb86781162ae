package app.account

import app.learning.NamedItem
import hm.j_2
import content.BaseItem
import lj.AccountSettings
import lj.Profile

/**
 * Most calls return j_2; setOffline, clearSession and resetSession return nothing.
 */
interface SessionApi {

    fun getAccountSettings(): j_2<AccountSettings>

    fun checkLogin(account: String): j_2<DomainLoginResult>

    fun loadBranch(domain: String): j_2<DomainLoginResult>

    fun selectDomain(domain: String): j_2<DomainLoginResult>

    fun getProfile(): j_2<Profile>

    fun setOffline(mode: Boolean)

    fun signInWith(domain: String, token: String): j_2<DomainLoginResult>

    /**
     * The SwitchAccountResult returned here may hold a null loginResult, so check it.
     */
    fun saveBookmark(item: BaseItem): j_2<SwitchAccountResult>

    fun clearSession()

    fun getToken(): j_2<String>

    fun resetSession()

    fun registerAccount(domain: String, username: String, password: String, email: String): j_2<SwitchAccountResult>

    fun connectBranch(domain: String, value: NamedItem): j_2<SwitchAccountResult>

    fun linkAccount(account: String, token: String): j_2<DomainLoginResult>

    /**
     * Reports only SUCCESS or FAILURE through Outcome, not a DomainLoginResult.
     */
    fun checkAccount(account: String): j_2<Outcome>

    fun requestDomain(domain: String): j_2<DomainLoginResult>

    fun createAccount(domain: String, username: String, password: String, email: String): j_2<SwitchAccountResult>
}
