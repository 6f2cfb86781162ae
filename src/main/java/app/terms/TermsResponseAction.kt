/*
 * Stores the terms response from a task in state, unwrapping Nullable so an empty result sets it
 * to null.
 */
package app.terms

import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import nullable.Nullable

class TermsResponseAction(
    private val viewModel: TermsViewModel,
) : (Nullable<TermsResponse?>) -> Unit {
    override fun invoke(value: Nullable<TermsResponse?>) {
        viewModel.state.termsResponse = value.value
    }
}
