/*
 * Loads one module definition into its ModuleHost, timed and logged when the logger admits INFO
 * and loaded directly otherwise; the builder is returned for chaining.
 */
package app.di4

import component.AppComponent
import module.ModuleDefinition
import org.koin.core.logger.Level

class AppBuilder {
    val host = ModuleHost()
    var createdEagerly = true

    fun withModules(modules: ModuleDefinition): AppBuilder {
        val modules = listOf(modules)
        if (host.logger.isAt(Level.INFO)) {
            val modulesAction = LoadModulesAction(this, modules)
            // This branch loads modules only if measureMillis invokes the action.
            val time = AppComponent.measureMillis(modulesAction)
            val totalBeans = (host.scopeRegistry.b as Map<*, *>).size
            host.logger.info("loaded $totalBeans definitions - $time ms")
        } else {
            host.loadModules(modules, createdEagerly)
        }
        return this
    }
}
