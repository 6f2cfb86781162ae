package app.di2

import android.app.Application
import android.content.Context

object AndroidContextModule {
    @JvmStatic
    fun declareAndroidContext(koinApplication: ur.c_2, androidContext: Context): ur.c_2 {
        // The init message is passed on only when the INFO check succeeds.
        if (koinApplication.a.c.d(`as`.b_2.INFO)) {
            koinApplication.a.c.c("[init] declare Android Context")
        }

        // An Application is registered under both Context and Application. Any other Context is
        // registered under Context only.
        if (androidContext is Application) {
            koinApplication.a.a(
                af.a_2.M(af.a_2.Q(false, { module: bs.a_2 ->
                    val definition = AndroidContextDefinition(androidContext)
                    val kind = xr.c_2.Singleton
                    val qualifier = es.a_2.f
                    val def = xr.a_2<Any>(
                        qualifier,
                        Context::class,
                        null,
                        definition,
                        kind,
                        emptyList()
                    )
                    val instanceQualifier = y4.e_2.t(
                        def.b,
                        null,
                        qualifier
                    )
                    val instanceFactory: zr.b_2<Any> = zr.c_2<Any>(def)
                    module.c(instanceQualifier, instanceFactory, false)
                    if (module.a) {
                        module.b.add(instanceFactory)
                    }

                    // The same definition is also bound to the Application type
                    val clz = Application::class
                    // The Application type is added to the same definition before the second
                    // registration. Both lookups then share one factory object, and so one
                    // singleton.
                    instanceFactory.a.f = instanceFactory.a.f + clz
                    val packageQualifier = y4.e_2.t(
                        clz,
                        instanceFactory.a.c,
                        instanceFactory.a.a_5
                    )
                    // The second key is built from the definition's own fields, so it carries the
                    // same qualifier as the Context entry.
                    module.c(packageQualifier, instanceFactory, true)
                }, 1)),
                true
            )
        } else {
            // A non-Application context gets a Context binding only, so a lookup by Application
            // has no entry here.
            val host = koinApplication.a
            val module = bs.a_2(false)
            val definition = ContextInstanceDefinition(androidContext)
            val kind = xr.c_2.Singleton
            val qualifier = es.a_2.f
            val def = xr.a_2<Any>(
                qualifier,
                Context::class,
                null,
                definition,
                kind,
                emptyList()
            )

            val instanceQualifier = y4.e_2.t(
                def.b,
                null,
                qualifier
            )

            val instanceFactory = zr.c_2<Any>(def)
            module.c(instanceQualifier, instanceFactory, false)
            if (module.a) {
                module.b.add(instanceFactory)
            }
            host.a(af.a_2.M(module), true)
        }
        return koinApplication
    }
}
