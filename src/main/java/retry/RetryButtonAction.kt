package retry

import com.ixnolor.android.core.application.legacy.util.view.ContentEmptyOrErrorView
import m9.a_2

class RetryButtonAction(private val view: ContentEmptyOrErrorView) : () -> Any? {

	/**
	 * The retry button is read from the view's binding on each call.
	 */
	override fun invoke(): Any? = a_2.b(view.binding.buttonInfoRetry)
}
