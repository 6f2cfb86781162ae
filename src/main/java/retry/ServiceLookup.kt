package retry

import app.core.util.ErrorReporter

class ServiceLookup(
	private val component: vr.a_2,
	qualifier: ds.a_2?,
	parameters: (() -> Any?)?
) : () -> ErrorReporter {

	override fun invoke(): ErrorReporter {
		val component = this.component
		// A vr.b_2 component resolves through its G() result, any other through getKoin().a.d.
		return (if (component is vr.b_2) component.G() else component.getKoin().a.d)
			.a(ErrorReporter::class, null, null)
	}
}
