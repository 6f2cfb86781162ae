/*
 * Zero-argument callback that loads its modules into the builder's host, reading createdEagerly at
 * invoke time.
 */
package app.di4

import module.ModuleDefinition

internal class LoadModulesAction(
    val appBuilder: AppBuilder,
    val modules: List<ModuleDefinition>,
) : Function0<Unit> {
    override fun invoke() {
        appBuilder.host.loadModules(modules, appBuilder.createdEagerly)
    }
}
