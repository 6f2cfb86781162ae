/*
 * Lets ViewModelProvider get view models from a Koin scope, using a ViewModelParams definition.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope
import app.viewmodel.ViewModelParams

class KoinViewModelFactory<T : ViewModel>(
    val scope: Scope,
    val definition: ViewModelParams<T>,
) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // The lookup uses definition.modelClass, not the modelClass argument, and the !! throws
        // NullPointerException when definition.modelClass is null.
        return scope.get(definition.modelClass!!, definition.qualifier, definition.factory) as VM
    }
}
