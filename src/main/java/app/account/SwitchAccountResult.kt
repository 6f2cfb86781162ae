/*
 * Pairs a required DomainLoginResult with a second one that may be null.
 */
package app.account

data class SwitchAccountResult(val domainSetResult: DomainLoginResult, val loginResult: DomainLoginResult?)
