package com.ixnolor.android.core.domain.entities.user.responses

/**
 * The terms a user must accept: whether there are any, their text, and whether they were accepted.
 */
interface TermsResponse {
    val terms: Boolean?
    val termsText: String?
    val accepted: Boolean?
}
