/*
 * Turns each error type from the view model into a response on the fragment. Three types are only
 * logged, while full, expired and permission errors open a dialog whose title and message come
 * from string resources.
 */
package app.ilt.sessions

import com.ixnolor.android.application.R

class ErrorStateHandler(private val fragment: UnitIltFragment) :
        Function1<IltSessionViewModel.ErrorType, Unit> {

    override fun invoke(errorType: IltSessionViewModel.ErrorType) {
        val fragment = fragment
        when (errorType) {
            // These three show nothing to the user; only the error's name reaches the logger.
            IltSessionViewModel.ErrorType.USER_NOT_IN_SESSION,
            IltSessionViewModel.ErrorType.UNKNOWN,
            IltSessionViewModel.ErrorType.INVALID_ACTION -> {
                fragment.logger.reportDebug("ILT -> Error: ${errorType.name}", null)
            }
            IltSessionViewModel.ErrorType.SESSION_FULL -> {
                fragment.dialogHelper.createDialog(
                    message = fragment.getString(R.string.ilt_session_full),
                    title = fragment.getString(R.string.ilt_session_full_title))
            }
            // Expired and permission errors share the action error title; only a full session has
            // a title of its own.
            IltSessionViewModel.ErrorType.SESSION_EXPIRED -> {
                fragment.dialogHelper.createDialog(
                    message = fragment.getString(R.string.ilt_session_expired),
                    title = fragment.getString(R.string.ilt_action_error_title))
            }
            IltSessionViewModel.ErrorType.INVALID_PERMISSION -> {
                fragment.dialogHelper.createDialog(
                    message = fragment.getString(R.string.ilt_permissions_error),
                    title = fragment.getString(R.string.ilt_action_error_title))
            }
            else -> { /* do nothing */
            }
        }
    }
}
