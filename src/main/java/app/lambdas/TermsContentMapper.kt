package app.lambdas

import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import nullable.Nullable

/**
 * Wraps loaded terms so the terms screen's stream can start from an empty value.
 */
object TermsContentMapper : (TermsResponse) -> Nullable<TermsResponse?> {
    override fun invoke(terms: TermsResponse): Nullable<TermsResponse?> = Nullable(terms)
}
