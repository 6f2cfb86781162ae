package com.ixnolor.android.core.domain.entities.user.responses

/**
 * The answer to a password reset request: whether it succeeded.
 */
interface PasswordResetResponse {
    val success: Boolean?
}
