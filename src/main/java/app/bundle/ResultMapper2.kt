package app.bundle

import app.domain.DomainFailure
import app.feedback.QuestionResultsProvider.ValidationResult
import app.domain.DomainResponse
import app.network.RequestError
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

/**
 * Mappers from the network layer's results to what the use cases work with.
 */
object ResultMapper2 {

    /** Adds one question's result to the results so far, keeping their order. */
    @JvmField
    val combiner = BiFunction<List<ValidationResult>, ValidationResult, List<ValidationResult>> { results, result -> results + result }

    /**
     * A response's body; a failed response (or one without a body) throws the failure as a
     * [RequestError], so it reaches the subscriber's onError.
     */
    fun <T : Any> mapper(): Function<DomainResponse<T>, T> = Function { response ->
        response.data ?: throw toRequestError(response.error)
    }

    fun toRequestError(failure: DomainFailure?): RequestError = when (failure) {
        null, DomainFailure.Empty -> RequestError.Unexpected
        is DomainFailure.Invalid -> failure.cause?.let { RequestError.InvalidResponse(it) } ?: RequestError.Unexpected
        DomainFailure.Blocked, DomainFailure.Unauthorized, DomainFailure.Signout -> RequestError.SignedOut
        is DomainFailure.Offline -> failure.cause?.let { RequestError.Network(it) } ?: RequestError.Offline
        is DomainFailure.Timeout -> failure.cause?.let { RequestError.Network(it) } ?: RequestError.Offline
        DomainFailure.Server -> RequestError.Internal
        is DomainFailure.Http -> RequestError.Http(
            failure.code,
            failure.apiError?.let { RequestError.Http.Body(it.getError()) }
        )
    }
}
