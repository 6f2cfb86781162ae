package app.account

import app.learning.UserProfile

/**
 * DomainSet and BranchSet may carry a null UserProfile; Failure wraps a LoginFailure.
 */
sealed class DomainLoginResult {

    object DoneResult : DomainLoginResult()

    object IdleResult : DomainLoginResult()

    data class DomainSet(val domainInfo: UserProfile?) : DomainLoginResult()

    data class BranchSet(val domainInfo: UserProfile?) : DomainLoginResult()

    data class Failure(val loginError: LoginFailure) : DomainLoginResult()
}
