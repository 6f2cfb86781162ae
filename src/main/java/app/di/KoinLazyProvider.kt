package app.di

import app.media.DurationFormatter

internal class KoinLazyProvider(
    val koinComponent: vr.a_2,
    qualifier: ds.a_2?,
    parameters: Function0<*>?
) : Function0<Any?> {
    /**
     * A vr.b_2 component resolves DurationFormatter from its own scope; others use getKoin().a.d.
     */
    override fun invoke(): Any? {
        val component = koinComponent
        val scope = if (component is vr.b_2) {
            component.G()
        } else {
            component.getKoin().a.d
        }
        return scope.a(DurationFormatter::class, null, null)
    }
}
