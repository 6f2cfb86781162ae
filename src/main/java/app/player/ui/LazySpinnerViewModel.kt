/*
 * Resolves the SpinnerWithMessageViewModel for a view on demand. It uses the owner from
 * findViewModelStoreOwner, or the view's AppCompatActivity when that lookup is null or throws, and
 * returns null when neither is available.
 */
package app.player.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LazySpinnerViewModel(
    private val view: View
) : Function0<SpinnerWithMessageViewModel?> {
    override fun invoke(): SpinnerWithMessageViewModel? =
        (
            try {
                findViewModelStoreOwner(view)
            } catch (throwable: Throwable) {
                null
            }
                ?: view.context
                    .let { getActivity(it) }
                    .let { it as? AppCompatActivity }
        )
            ?.getViewModel<SpinnerWithMessageViewModel>()
}
