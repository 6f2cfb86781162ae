/*
 * Two-valued result, SUCCESS or FAILURE, emitted by SessionApi.checkAccount.
 */
package app.account

enum class Outcome {
    SUCCESS, FAILURE
}
