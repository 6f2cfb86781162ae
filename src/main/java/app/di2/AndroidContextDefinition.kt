package app.di2

import android.content.Context

/**
 * Ignores scope and parameters and always hands back the captured context.
 */
class AndroidContextDefinition(val context: Context) : (fs.a_2, cs.a_2) -> Any {
    override fun invoke(scope: fs.a_2, parameters: cs.a_2): Any = context
}
