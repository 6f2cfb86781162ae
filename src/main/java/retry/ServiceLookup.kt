/*
 * Looks up an ErrorReporter through Koin on every call, with no qualifier and no parameters. As
 * with Koin's get, the lookup throws if the chosen scope cannot provide one.
 */
package retry

import app.core.util.ErrorReporter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

class ServiceLookup(
	private val component: KoinComponent,
	qualifier: Qualifier?,
	parameters: (() -> Any?)?
) : () -> ErrorReporter {

	/**
	 * The scope registry used below is marked as internal Koin API, so it needs this opt-in.
	 */
	@OptIn(KoinInternalApi::class)
	override fun invoke(): ErrorReporter {
		// Copying the property to a local val lets the is-check smart-cast it to
		// KoinScopeComponent.
		val component = this.component
		// A KoinScopeComponent resolves through its scope, any other through the root scope.
		return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
			.get(ErrorReporter::class, null, null)
	}
}
