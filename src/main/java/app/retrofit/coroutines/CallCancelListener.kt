/*
 * Internal handler that cancels the given call and ignores the cause it receives.
 */
package app.retrofit.coroutines

import retrofit2.Call

internal class CallCancelListener(
    private val call: Call<Any>
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        call.cancel()
    }
}
