/*
 * Pairs a ViewModelStore with a saved-state owner that defaults to null.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner

class ViewStoreHolder(
    val viewModelStore: ViewModelStore,
    val savedStateRegistry: SavedStateRegistryOwner? = null,
)
