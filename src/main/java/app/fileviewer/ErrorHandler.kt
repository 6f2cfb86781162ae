package app.fileviewer

object ErrorHandler : (Throwable) -> Unit {

	/**
	 * Every error is dropped, with nothing logged or rethrown.
	 */
	override fun invoke(error : Throwable) {
		// errors are ignored
	}

}
