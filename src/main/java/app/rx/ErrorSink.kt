package app.rx

/**
 * Error handler that ignores every error.
 */
object ErrorSink : (Throwable) -> Unit {

    /**
     * Calling it has no effect, and every error passed here is lost.
     */
    override fun invoke(error: Throwable) {
    }
}
