/*
 * Adapts a Boolean callback into a no-argument function that always passes true.
 */
package com.ixnolor.android.core.application.util.impl

class BooleanCallbackLambda(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() = callback(true)
}
