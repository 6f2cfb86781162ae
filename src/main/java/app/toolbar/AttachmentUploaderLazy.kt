/*
 * Looks up an AttachmentResolver from Koin each time it is invoked and keeps no reference to the
 * result. Every call therefore repeats the lookup against the component's scope or the root
 * container.
 */
@file:OptIn(KoinInternalApi::class)

package app.toolbar

import app.upload.AttachmentResolver
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Only the target is stored, and the lookup waits for invoke, so construction does not touch Koin
 * at all.
 */
internal class AttachmentUploaderLazy(private val target: KoinComponent,
                                      qualifier: Qualifier?,
                                      parameters: ParametersDefinition?
) : (() -> AttachmentResolver) {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): AttachmentResolver =
            if (target is KoinScopeComponent) target.scope.get(AttachmentResolver::class, null, null)
            else target.getKoin().get(AttachmentResolver::class, null, null)

}
