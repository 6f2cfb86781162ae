/*
 * Throwable signalling that a dialog was shown, its message recording the happiness value.
 */
package app.feedback

class DialogShownException(happiness: Float) : Throwable("Dialog shown with happiness $happiness")
