/*
 * Turns any Throwable into a localized title and message pair for display. RequestError cases are
 * matched by kind first. HTTP errors are then matched by the API error code in the response body,
 * falling back to the status code for generic codes. Anything that is not a RequestError gets the
 * general pair. All text comes from string resources on the supplied context.
 */
package app.media

import android.content.Context
import app.network.RequestError
import auth.ApiError
import com.ixnolor.android.application.R

open class ErrorMessageMapper(
        private val context: Context) {

    /**
     * The fields are var, so callers can adjust a mapped title or message after mapping.
     */
    data class ErrorMessage(
            var title: String,
            var message: String)

    fun mapError(error: Throwable): ErrorMessage {
        return when (error) {
            is RequestError -> {
                when (error) {
                    is RequestError.Http -> {
                        // A missing body or a missing code both evaluate to null here and join the
                        // generic branch below.
                        when(error.errorBody?.error) {
                            // This case fills only the title and leaves the message empty.
                            ApiError.attachment_file_type_invalid -> {
                                ErrorMessage(
                                        title = context.getString(R.string.attachment_file_extension_error),
                                        message = "")
                            }
                            // Generic or missing codes fall back to the HTTP status. For example,
                            // status 404 gives the not-found texts, while 500 or any other status
                            // gives the server-response texts.
                            null, ApiError.unknown, ApiError.client_too_old,
                            ApiError.security_error, ApiError.token_expired_error,
                            ApiError.invalid_request_error, ApiError.invalid_password_error ->
                                when (error.status) {
                                    404 -> ErrorMessage(
                                            context.getString(R.string.error_content_not_found_title),
                                            context.getString(R.string.error_content_not_found_message))
                                    else ->
                                        ErrorMessage(
                                                context.getString(R.string.error_server_title),
                                                context.getString(R.string.error_server_response_message))
                                }
                            ApiError.forbidden -> ErrorMessage(
                                    context.getString(R.string.error_permissions_title),
                                    context.getString(R.string.error_permissions_message))
                            ApiError.locked_error -> ErrorMessage(
                                    context.getString(R.string.error_system_locked_title),
                                    context.getString(R.string.error_system_locked_message))
                            // All six course access codes share one title and message.
                            ApiError.course_access_expired, ApiError.course_access_cancelled,
                            ApiError.course_access_denied, ApiError.course_not_active,
                            ApiError.course_access_pending_start, ApiError.course_access_missing_prerequisites ->
                                ErrorMessage(
                                        context.getString(R.string.error_course_access_title),
                                        context.getString(R.string.error_course_access_message))
                        }
                    }
                    is RequestError.Network -> {
                        // Network errors reuse networkError, the same pair callers can request
                        // directly.
                        networkError()
                    }
                    RequestError.Offline -> ErrorMessage(
                            context.getString(R.string.error_connection_offline_title),
                            context.getString(R.string.error_connection_offline_message))
                    is RequestError.InvalidResponse -> ErrorMessage(
                            context.getString(R.string.error_server_response_title),
                            context.getString(R.string.error_server_response_message))
                    RequestError.SignedOut -> ErrorMessage(
                            context.getString(R.string.error_signed_out_title),
                            context.getString(R.string.error_signed_out_message))
                    // These three cases reuse the general pair, the same result as for a throwable
                    // that is not a RequestError.
                    RequestError.Unexpected, RequestError.Unsupported, RequestError.Internal -> generalError()
                }
            }
            else -> generalError()
        }
    }

    /**
     * This is public, so callers can show the general pair without mapping a Throwable.
     */
    fun generalError(): ErrorMessage = ErrorMessage(
            context.getString(R.string.error_general_title),
            context.getString(R.string.error_general_message))

    fun networkError(): ErrorMessage = ErrorMessage(
            context.getString(R.string.error_network_title),
            context.getString(R.string.error_network_message))
}
