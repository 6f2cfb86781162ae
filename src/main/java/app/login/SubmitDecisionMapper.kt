/*
 * Maps a login result paired with a flag to a Boolean. A true flag yields true for every result
 * except IdleResult, which is always false. With the flag false, only a DomainSetResult can give
 * true, and only when its settings report enabled.
 */
package app.login

import app.account.DomainLoginResult

class SubmitDecisionMapper(
    val viewModel: LoginViewModel
) : Function1<Pair<DomainLoginResult, Boolean>, Boolean> {

    override fun invoke(
        domainSubmitAndTrigger: Pair<DomainLoginResult, Boolean>
    ): Boolean {

        val loginResult = domainSubmitAndTrigger.first
        val triggerFlag = domainSubmitAndTrigger.second

        return when (loginResult) {

            is DomainLoginResult.DomainSetResult -> {
                when {
                    triggerFlag -> {
                        true
                    }
                    else -> {

                        val domainInfo = loginResult.domainInfo
                        val isAuthEnabled = domainInfo
                            ?.getSettings()
                            ?.isEnabled() == true
                        when {
                            isAuthEnabled -> {
                                when {
                                    // domainInfo cannot be null here because isAuthEnabled is true
                                    // only when getSettings() returned a value; an empty item list
                                    // returns true at once, while a null list falls through.
                                    domainInfo!!.getItems()?.isEmpty() == true -> {
                                        true
                                    }
                                    // && binds tighter than ||, so this is true for a non-empty
                                    // title, or for password login supported while not offline.
                                    // Example: empty title, password login supported, offline
                                    // gives false.
                                    domainInfo.getTitle()?.isNotEmpty() == true ||
                                    viewModel.config.supportsPasswordLogin() && !viewModel.config.isOffline() -> {
                                        true
                                    }
                                    else -> {
                                        false
                                    }
                                }
                            }
                            else -> {
                                false
                            }
                        }
                    }
                }
            }
            is DomainLoginResult.BranchSetResult,
            is DomainLoginResult.FailureResult,
            DomainLoginResult.DoneResult -> {
                when {
                    triggerFlag -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            DomainLoginResult.IdleResult -> {
                false
            }
        }
    }
}
