package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.savedstate.c_2

/**
 * Bundles a view model store with an optional saved-state registry, null by default.
 */
class ViewStoreHolder(
    val viewModelStore: ViewModelStore,
    val savedStateRegistry: c_2? = null,
)
