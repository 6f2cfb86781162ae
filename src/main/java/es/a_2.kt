/*
 * Builds one Scope under a shared string qualifier at construction, then records its qualifier in
 * b and the scope itself in c, keyed by its id.
 */
package es

import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import java.util.concurrent.ConcurrentHashMap

class a_2(val a: Koin) {
    val b: HashSet<Qualifier> = HashSet()
    val c: MutableMap<String, Scope> = ConcurrentHashMap()

    val d: Scope = Scope(f, "_", true, a)

    /**
     * Kotlin runs initialisers in source order, so this must follow d or it would read an unset
     * scope.
     */
    init {
        b.add(d.scopeQualifier)
        c[d.id] = d
    }

    companion object {
        @JvmField
        val f = StringQualifier("_")

        @JvmField
        val e: a_2? = null

        @JvmStatic
        fun a(): StringQualifier = f
    }
}
