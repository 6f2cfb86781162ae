package app.test2

/**
 * Swallows the given error; nothing is logged, shown or rethrown.
 */
internal object SilentError : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {}
}
