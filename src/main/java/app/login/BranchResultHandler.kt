/*
 * Stores the selected branch on the view model's login info, then starts a branch load or a domain
 * selection depending on the current login type, with the branch's label passed as the URL.
 */
package app.login

import nullable.Nullable
import app.learning.NamedItem
import config.LoginType
import app.account.DomainLoginResult
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import app.rx.observableWithFallbackSource

internal class BranchResultHandler(
    private val owner: LoginViewModel,
) : (Nullable<*>) -> Any? {

    override fun invoke(p1: Nullable<*>): Any? {
        val info = owner.uiState.loginInfo
        val branch = p1.value as NamedItem?
        info.branch = branch
        // The label is used first, then the name, then an empty string, so a null branch yields
        // "".
        val branchUrl = branch?.getLabel() ?: (p1.value as NamedItem?)?.getName().orEmpty()
        val result = when (owner.uiState.loginType) {
            LoginType.MOBILE_URL, LoginType.CUSTOM_WEB -> owner.loginUseCase.loadBranch(branchUrl)
            LoginType.MOBILE_DOMAIN, LoginType.MOBILE_DOMAIN_SSO -> owner.loginUseCase.selectDomain(branchUrl)
        }
        // ErrorToFailureMapper is given as the fallback source; it turns any error into an empty
        // shared stream.
        return result.observableWithFallbackSource(ErrorToFailureMapper as (Throwable) -> SharedStream<CreateOnceFirstSubscriber, DomainLoginResult>)
    }
}
