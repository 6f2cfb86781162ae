package app.player.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Returns null when there is no view model store owner and the context gives no AppCompatActivity.
 */
class LazyRecorderViewModel(
    private val view: View
) : Function0<PlayerRecorderViewModel?> {
    override fun invoke(): PlayerRecorderViewModel? =
        (
            try {
                // A throwing lookup falls back to the activity instead of failing.
                findViewModelStoreOwner(view)
            } catch (throwable: Throwable) {
                null
            }
                ?: view.context
                    .let { getActivity(it) }
                    .let { it as? AppCompatActivity }
        )
            ?.getViewModel<PlayerRecorderViewModel>()
}
