/*
 * Cancels the wrapped call whenever invoked, ignoring the throwable passed in.
 */
package app.retrofit.coroutines

import retrofit2.Call

class CallCancelAction(
    private val call: Call<Any>
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        call.cancel()
    }
}
