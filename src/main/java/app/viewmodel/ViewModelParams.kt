package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.c_2
import kotlin.reflect.KClass

/**
 * Inputs for obtaining a view model; every field except the store may be null.
 */
class ViewModelParams<T : Any>(
    val modelClass: KClass<T>?,
    val qualifier: ds.a_2?,
    val factory: (() -> cs.a_2)?,
    val arguments: Bundle?,
    val viewModelStore: ViewModelStore,
    val savedStateRegistry: c_2?,
)
