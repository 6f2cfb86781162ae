/*
 * Resumes a continuation with the whole Retrofit Response whatever its HTTP status, so callers
 * check codes themselves. Only transport failures resume with an exception.
 */
package app.retrofit.coroutines

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation

class ResponseCallback(private val continuation: Continuation<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        continuation.resumeWith(Result.success(response))
    }
}
