package app.api

import app.core.util.ErrorReporter
import app.network2.ErrorMapper
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

class ErrorCallAdapterFactory(
    private val log: ErrorReporter,
    private val okHttpProvider: ErrorMapper
) : CallAdapter.Factory() {
    private val delegate: CallAdapter.Factory = RxJava2CallAdapterFactory.create()

    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val adapter = delegate.get(type, annotations, retrofit)
        return ErrorCallAdapter(adapter as CallAdapter<out Any, Any>, log, okHttpProvider)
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

            if (result is Observable<*>) {
                return result.onErrorResumeNext { exception: Throwable ->
                    Observable.error(mapException(exception, call, log, okHttpProvider))
                }
            } else if (result is Observable<*>) {
                return result.onErrorResumeNext { exception: Throwable ->
                    Observable.error(mapException(exception, call, log, okHttpProvider))
                }
            }

            if (result is Completable) {
                val api = result as Completable
                return api
                    .onErrorResumeNext({ throwable: Throwable ->
                        val mappedThrowable = mapException(throwable, call, log, okHttpProvider)
                        Completable.error(mappedThrowable)
                    })
            }

            return result
        }

    }
}
