/*
 * Maps each report to the Android log level of matching severity and falls back to the
 * ErrorReporter tag when the caller gives none; only the exception methods log a stack trace.
 */
package app.core.util

import android.util.Log

/**
 * The app's [ErrorReporter]: writes each report to the platform log under its tag.
 */
class LogcatErrorReporter : ErrorReporter {

    override fun reportDebug(message: String, logTag: String?) {
        Log.d(logTag ?: TAG, message)
    }

    override fun reportInfo(message: String, tag: String?) {
        Log.i(tag ?: TAG, message)
    }

    override fun reportWarning(message: String, tag: String?) {
        Log.w(tag ?: TAG, message)
    }

    override fun reportError(message: String, tag: String?) {
        Log.e(tag ?: TAG, message)
    }

    /**
     * Without a message, the throwable's own message is logged instead, which may itself be null.
     */
    override fun reportException(throwable: Throwable, message: String?, tag: String?) {
        Log.e(tag ?: TAG, message ?: throwable.message, throwable)
    }

    /**
     * Log.wtf logs at the assert level, above error, for failures the caller treats as fatal.
     */
    override fun reportFatal(throwable: Throwable, message: String?, tag: String?) {
        Log.wtf(tag ?: TAG, message ?: throwable.message, throwable)
    }

    private companion object {
        const val TAG = "ErrorReporter"
    }
}
