package es

import data.b_2
import java.util.concurrent.ConcurrentHashMap

class a_2(val a: ur.a_2) {
    val b: HashSet<ds.a_2> = HashSet()
    val c: MutableMap<String, fs.a_2> = ConcurrentHashMap()

    val d: fs.a_2 = fs.a_2(f, "_", true, a)

    /**
     * Registers d in both collections, so lookups by either find it from construction on.
     */
    init {
        b.add(d.a)
        c[d.b] = d
    }

    companion object {
        @JvmField
        val f = b_2("_")

        @JvmField
        val e: a_2? = null

        @JvmStatic
        fun a(): b_2 = f
    }
}
