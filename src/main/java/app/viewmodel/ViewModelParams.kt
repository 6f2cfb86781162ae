/*
 * Gathers what is needed to obtain a view model: its class, an optional Koin qualifier, a function
 * producing parameters, arguments, the store and an optional saved-state owner.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ViewModelParams<T : Any>(
    val modelClass: KClass<T>?,
    val qualifier: Qualifier?,
    val factory: (() -> ParametersHolder)?,
    val arguments: Bundle?,
    val viewModelStore: ViewModelStore,
    val savedStateRegistry: SavedStateRegistryOwner?,
)
