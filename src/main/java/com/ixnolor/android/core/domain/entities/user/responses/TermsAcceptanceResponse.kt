package com.ixnolor.android.core.domain.entities.user.responses

/**
 * Whether the user has accepted the terms; null when the server did not say.
 */
interface TermsAcceptanceResponse {
    val accepted: Boolean?
}
