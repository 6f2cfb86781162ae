package androidx.lifecycle

import kotlin.reflect.KClass

/**
 * A [Lazy] that creates the [ViewModel] of class [k] through a [ViewModelProvider] built from the
 * store that [l] produces and the factory that [m] produces, and caches it.
 */
class h0_2<VM : ViewModel>(
    private val k: KClass<VM>,
    private val l: () -> ViewModelStore,
    private val m: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    /**
     * Stays null until the first read of value, and isInitialized depends only on this.
     */
    private var n: VM? = null

    /**
     * The store and factory lambdas run only on the first read. Later reads return the cached
     * instance.
     */
    override val value: VM
        get() {
            val viewModel = n
            return if (viewModel == null) {
                val factory = m()
                val store = l()
                ViewModelProvider(store, factory).get(k.java).also {
                    n = it
                }
            } else {
                viewModel
            }
        }

    override fun isInitialized(): Boolean = n != null
}
