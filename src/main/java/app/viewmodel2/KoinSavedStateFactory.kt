/*
 * Pairs a scope with a ViewModelParams definition and passes the definition's saved-state registry
 * and arguments to a_2; a null registry throws IllegalStateException.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.a_2
import app.scope.DependencyScope
import app.viewmodel.ViewModelParams

class KoinSavedStateFactory<T : ViewModel>(val scope: DependencyScope, val definition: ViewModelParams<T>) :
    a_2(definition.savedStateRegistry ?: error("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"), definition.arguments)
