package app.api

import app.core.util.ErrorReporter
import app.network2.ErrorMapper
import com.squareup.moshi.Types
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * ApiService declares RxJava 3 types, and the calls are made by the RxJava 2 adapter: an
 * Observable or Completable return type is asked of the delegate as its RxJava 2 counterpart and
 * the adapted stream is handed back as RxJava 3.
 */
class ErrorCallAdapterFactory(
    private val log: ErrorReporter,
    private val okHttpProvider: ErrorMapper
) : CallAdapter.Factory() {
    private val delegate: CallAdapter.Factory = RxJava2CallAdapterFactory.create()

    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val delegateType = when (getRawType(type)) {
            Observable::class.java -> Types.newParameterizedType(
                io.reactivex.Observable::class.java,
                getParameterUpperBound(0, type as ParameterizedType)
            )
            Completable::class.java -> io.reactivex.Completable::class.java
            else -> type
        }
        val adapter = delegate.get(delegateType, annotations, retrofit) ?: return null
        @Suppress("UNCHECKED_CAST")
        return ErrorCallAdapter(adapter as CallAdapter<Any, Any>, log, okHttpProvider)
    }

    private class ErrorCallAdapter<R>(
        private val wrapped: CallAdapter<R, Any>,
        private val log: ErrorReporter,
        private val okHttpProvider: ErrorMapper
    ) : CallAdapter<R, Any> {

        override fun responseType(): Type {
            return wrapped.responseType()
        }

        // Maps errors of the wrapped observables and completables through mapException.
        override fun adapt(call: Call<R>): Any {
            val result = wrapped.adapt(call)

            if (result is io.reactivex.Observable<*>) {
                @Suppress("UNCHECKED_CAST")
                val source = result as io.reactivex.Observable<Any>
                return Observable.fromPublisher(source.toFlowable(io.reactivex.BackpressureStrategy.BUFFER))
                    .onErrorResumeNext { exception: Throwable ->
                        Observable.error(mapException(exception, call, log, okHttpProvider))
                    }
            }

            if (result is io.reactivex.Completable) {
                return Completable.fromPublisher(result.toFlowable<Any>())
                    .onErrorResumeNext { throwable: Throwable ->
                        Completable.error(mapException(throwable, call, log, okHttpProvider))
                    }
            }

            return result
        }
    }
}

/**
 * An [ApiException] passes unchanged; any other failure is reported and mapped by
 * [ErrorMapper.mapError] with the call's request.
 */
private fun mapException(
    exception: Throwable,
    call: Call<*>,
    log: ErrorReporter,
    okHttpProvider: ErrorMapper
): Throwable {
    if (exception is ApiException) {
        return exception
    }
    log.reportException(exception, "API call failed: ${call.request().url}")
    return okHttpProvider.mapError(exception, call.request())
}
