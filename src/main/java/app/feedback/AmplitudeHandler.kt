package app.feedback

import app.courses.CourseRepository
import app.courses.QueryWriteTransaction
import app.courses.RealmTransactionRunner
import app.domain.DomainResponse
import app.domain.DomainResult
import app.domain.RequestStatus
import app.network.DomainRepository
import app.query.QueryContext
import app.threads.ThreadChecks
import app.utils.AppUtils
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainInfoJson
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Function
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.callback.AmplitudaSuccessListener

/**
 * Serves as a domain response mapper, a Realm write source and an Amplituda success listener;
 * what the captured values hold depends on the role it is used in.
 */
public class AmplitudeHandler(
    public val receiver: Any,
    public val argument: Any,
    public val extra: Any,
) : AmplitudaSuccessListener<String>, ObservableOnSubscribe<Any>,
    Function<DomainResponse<DomainInfoJson>, DomainResult> {

    /**
     * In this role receiver is a DomainRepository, argument the domain and extra the base URL.
     * Both are set on the network parameters before the status is checked, even when the request
     * failed.
     */
    public override fun apply(response: DomainResponse<DomainInfoJson>): DomainResult {
        val repository = receiver as DomainRepository
        val domain = argument as String
        val baseUrl = extra as String
        repository.networkParameters.setDomain(domain)
        repository.networkParameters.setBaseUrl(baseUrl)

        val status = response.status
        if (status !is RequestStatus.Success) {
            if (status is RequestStatus.BadRequest || status is RequestStatus.Unauthorized ||
                status is RequestStatus.NotFound || status is RequestStatus.ServerError
            ) {
                return DomainResult(false, error = DomainResult.Error.Status(status))
            }
            // Any other failing status falls through. It still succeeds if the response carries a
            // non-empty domain.
            if (status is RequestStatus.NoConnection || status is RequestStatus.Timeout ||
                status == RequestStatus.ConnectionLost
            ) {
                return DomainResult(false, error = DomainResult.Error.Connection)
            }
        }

        val responseDomain = response.data?.domain
        return if (responseDomain != null && responseDomain.length > 0) {
            DomainResult(true, responseDomain, info = response.data)
        } else {
            DomainResult(false, error = DomainResult.Error.InvalidDomain)
        }
    }

    /**
     * In this role receiver is a CourseRepository, argument a QueryContext and extra the list of
     * queries.
     */
    public override fun subscribe(emitter: ObservableEmitter<Any>) {
        val repository = receiver as CourseRepository
        val context = argument as QueryContext
        @Suppress("UNCHECKED_CAST")
        val queries = extra as List<String>
        val transaction = QueryWriteTransaction(repository, context, queries, emitter)
        ThreadChecks.logMainThreadCall("Tried to perform Realm write on the Main Thread!")
        AppUtils.useRealm(RealmTransactionRunner(transaction))
    }

    /**
     * In this role receiver is a WaveformRepository, argument the URL and extra the emitter.
     */
    public override fun onSuccess(result: AmplitudaResult<String>) {
        val repository = receiver as WaveformRepository
        val url = argument as String
        @Suppress("UNCHECKED_CAST")
        val emitter = extra as ObservableEmitter<List<Int>>

        // The list must be mutable because limitSamples trims it in place. The trimmed list is
        // what gets cached and emitted.
        val amplitude = result.amplitudesAsList() as MutableList<Int>
        repository.limitSamples(amplitude)
        repository.cache.put(url, amplitude)
        emitter.onNext(amplitude)
    }
}
