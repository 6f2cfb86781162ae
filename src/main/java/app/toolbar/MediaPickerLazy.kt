/*
 * Looks up a CameraCapture from Koin each time it is invoked and keeps no reference to the result,
 * so repeated calls repeat the lookup.
 */
@file:OptIn(KoinInternalApi::class)

package app.toolbar

import app.media.CameraCapture
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Only the target is stored, and the lookup waits for invoke, so building this object does not
 * require the dependency to be resolvable yet.
 */
internal class MediaPickerLazy(private val target: KoinComponent,
                               qualifier: Qualifier?,
                               parameters: ParametersDefinition?
) : (() -> CameraCapture) {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): CameraCapture =
            if (target is KoinScopeComponent) target.scope.get(CameraCapture::class, null, null)
            else target.getKoin().get(CameraCapture::class, null, null)

}
