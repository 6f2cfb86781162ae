package app.lambdas

import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import nullable.Nullable

/**
 * Keeps only whether the server recorded the acceptance; a missing answer stays null.
 */
object AcceptResponseMapper : (TermsAcceptanceResponse) -> Nullable<Boolean?> {
    override fun invoke(response: TermsAcceptanceResponse): Nullable<Boolean?> = Nullable(response.accepted)
}
