package app.unit3

/**
 * Error handler that discards every throwable it receives.
 */
internal object IgnoreError : (Throwable) -> Unit {
	override fun invoke(throwable: Throwable) {}
}
