/*
 * Resolves to the contentResolver of the Android context given to Koin. Nothing is constructed
 * here, and the parameters holder is not read.
 */
package app.di3

import android.content.ContentResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition providing the application's [ContentResolver]. */
object ContentResolverDefinition : (Scope, ParametersHolder) -> ContentResolver {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentResolver =
        scope.androidContext().contentResolver
}
