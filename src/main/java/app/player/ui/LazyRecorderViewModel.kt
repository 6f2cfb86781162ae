/*
 * Resolves the PlayerRecorderViewModel for a view on demand. It takes the view tree's
 * ViewModelStoreOwner, or else the view's activity when that is an AppCompatActivity, and asks
 * Koin's root scope for the view model kept in that owner's store. It returns null when neither
 * owner is found.
 */
package app.player.ui

import android.view.View
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import utils.ContextHelper.getActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

class LazyRecorderViewModel(
    private val view: View
) : Function0<PlayerRecorderViewModel?> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PlayerRecorderViewModel? =
        (
            try {
                view.findViewTreeViewModelStoreOwner()
            } catch (throwable: Throwable) {
                // A failing lookup is treated like a missing owner, so the activity fallback still
                // gets a chance.
                null
            }
                ?: view.context
                    .let { getActivity(it) }
                    .let { it as? AppCompatActivity }
        )
            ?.let { resolveViewModel(PlayerRecorderViewModel::class, it.viewModelStore, extras = CreationExtras.Empty, scope = GlobalContext.get().scopeRegistry.rootScope) }
}
