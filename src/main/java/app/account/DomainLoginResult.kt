package app.account

import app.learning.UserProfile

/**
 * DomainSetResult and BranchSetResult may carry a null UserProfile; FailureResult wraps a LoginFailure.
 */
sealed class DomainLoginResult {

    object DoneResult : DomainLoginResult()

    object IdleResult : DomainLoginResult()

    data class DomainSetResult(val domainInfo: UserProfile?) : DomainLoginResult()

    data class BranchSetResult(val domainInfo: UserProfile?) : DomainLoginResult()

    data class FailureResult(@JvmField val failure: LoginFailure) : DomainLoginResult()
}
