@file:OptIn(KoinInternalApi::class)

package app.util

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope as koinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The Koin scope of an Android component: its own scope when it has one, else the root scope.
 * Koin marks its own accessor as internal API; this one is for the app's code.
 */
fun ComponentCallbacks.getKoinScope(): Scope = koinScope()
