/*
 * Holds two registries and a replaceable logger; loadModules registers every module with
 * scopeRegistry before adding any module's scopes to instanceRegistry.
 */
package app.di4

import androidx.appcompat.widget.w_2
import java.util.concurrent.ConcurrentHashMap
import module.ModuleDefinition
import org.koin.core.logger.EmptyLogger
import org.koin.core.logger.Logger
import tree.PathTree

class ModuleHost {
    val instanceRegistry = PathTree(this)
    val scopeRegistry = w_2(this)

    init {
        // The property map is created but never kept.
        ConcurrentHashMap<Any?, Any?>()
    }

    var logger: Logger = EmptyLogger()

    fun loadModules(
        modules: List<ModuleDefinition>,
        allowOverride: Boolean,
    ) {
        // Each module passes the override flag to scopeRegistry.d, then its instances to
        // scopeRegistry.b; an empty list changes nothing.
        for (module in modules) {
            scopeRegistry.d(module, allowOverride)
            scopeRegistry.b(module.instances)
        }
        for (module in modules) {
            instanceRegistry.scopes.addAll(module.scopes)
        }
    }
}
