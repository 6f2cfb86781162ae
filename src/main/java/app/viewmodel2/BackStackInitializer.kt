package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.d0_2
import app.parameters.ParameterHolder

/**
 * Supplies the definition's parameters with [item] inserted as the first value.
 */
class BackStackInitializer(val factory: KoinSavedStateFactory<ViewModel>, val item: d0_2) : Function0<Any> {
    override fun invoke(): Any {
        // With no definition factory, a fresh ParameterHolder is used so that item is still
        // supplied.
        val list = factory.definition.factory?.invoke() ?: ParameterHolder()
        list.values.add(0, item)
        return list
    }
}
