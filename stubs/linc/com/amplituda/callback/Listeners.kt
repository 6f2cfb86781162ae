// Stand-in for the Amplituda library's callbacks (see linc/com/amplituda/Amplituda.kt).
package linc.com.amplituda.callback

import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.exceptions.AmplitudaException

interface AmplitudaSuccessListener<in T> {
    fun onSuccess(result: AmplitudaResult<T>)
}

interface AmplitudaErrorListener {
    fun onError(exception: AmplitudaException)
}
