/*
 * Returns the retry button's click stream from the empty-or-error view. Each call builds a new
 * RxBinding stream.
 */
package retry

import com.ixnolor.android.core.application.legacy.util.view.ContentEmptyOrErrorView
import com.jakewharton.rxbinding4.view.clicks

class RetryButtonAction(private val view: ContentEmptyOrErrorView) : () -> Any? {

	override fun invoke(): Any? = view.binding.buttonInfoRetry.clicks()
}
