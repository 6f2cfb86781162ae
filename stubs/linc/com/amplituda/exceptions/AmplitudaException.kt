// Stand-in for the Amplituda library's failure (see linc/com/amplituda/Amplituda.kt).
package linc.com.amplituda.exceptions

class AmplitudaException(cause: Throwable) : Exception(cause.message, cause)
