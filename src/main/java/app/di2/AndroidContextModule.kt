/*
 * Registers a given Android Context as a root-scope singleton in a running Koin application by
 * building the BeanDefinition, its index key and its SingleInstanceFactory by hand. Both branches
 * type the definition as Context and load it with overriding allowed. An Application is also
 * mapped under the Application type, so both types resolve to one factory. The file-level
 * suppressions and opt-in give access to Koin internals such as saveMapping and _createdAtStart.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.di2

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

object AndroidContextModule {
    @JvmStatic
    fun declareAndroidContext(koinApplication: KoinApplication, androidContext: Context): KoinApplication {
        // The message is written only when the Koin logger's level admits INFO.
        if (koinApplication.koin.logger.isAt(Level.INFO)) {
            koinApplication.koin.logger.info("[init] declare Android Context")
        }

        // Only an Application gets the extra Application binding; any other Context, such as an
        // Activity, is registered under Context alone, through ContextInstanceDefinition.
        if (androidContext is Application) {
            koinApplication.koin.loadModules(
                listOf(module(false) { val module: Module = this
                    val definition = AndroidContextDefinition(androidContext)
                    val kind = Kind.Singleton
                    val qualifier = ScopeRegistry.rootScopeQualifier
                    val def = BeanDefinition<Any>(
                        qualifier,
                        Context::class,
                        null,
                        definition,
                        kind,
                        emptyList()
                    )
                    // The key joins the primary type Context, no qualifier and the root scope
                    // qualifier, and saveMapping stores the factory under it so a Context lookup
                    // finds this definition.
                    val instanceQualifier = indexKey(
                        def.primaryType,
                        null,
                        qualifier
                    )
                    val instanceFactory: SingleInstanceFactory<Any> = SingleInstanceFactory<Any>(def)
                    module.saveMapping(instanceQualifier, instanceFactory)
                    if (module._createdAtStart) {
                        module.eagerInstances.add(instanceFactory)
                    }

                    // The same definition is also bound to the Application type
                    val clz = Application::class
                    // Adding Application to secondaryTypes and saving a second key for it points
                    // both lookups at the same SingleInstanceFactory, so asking for Context or
                    // Application yields one shared instance.
                    instanceFactory.beanDefinition.secondaryTypes = instanceFactory.beanDefinition.secondaryTypes + clz
                    val packageQualifier = indexKey(
                        clz,
                        instanceFactory.beanDefinition.qualifier,
                        instanceFactory.beanDefinition.scopeQualifier
                    )
                    module.saveMapping(packageQualifier, instanceFactory)
                }),
                true
            )
        } else {
            val host = koinApplication.koin
            val module = Module(false)
            val definition = ContextInstanceDefinition(androidContext)
            val kind = Kind.Singleton
            val qualifier = ScopeRegistry.rootScopeQualifier
            val def = BeanDefinition<Any>(
                qualifier,
                Context::class,
                null,
                definition,
                kind,
                emptyList()
            )

            val instanceQualifier = indexKey(
                def.primaryType,
                null,
                qualifier
            )

            val instanceFactory = SingleInstanceFactory<Any>(def)
            module.saveMapping(instanceQualifier, instanceFactory)
            if (module._createdAtStart) {
                module.eagerInstances.add(instanceFactory)
            }
            // The true argument allows overriding, so a Context already declared in Koin is
            // replaced instead of raising a definition conflict.
            host.loadModules(listOf(module), true)
        }
        return koinApplication
    }
}
