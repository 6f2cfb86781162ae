package animation.evaluators

/**
 * Wraps source as a () -> Unit; each invoke passes Unit to it.
 */
class LazyValueTask(val source: hm.k_2<Unit>) : () -> Unit {
    override fun invoke() {
        source.a(Unit)
    }

}
