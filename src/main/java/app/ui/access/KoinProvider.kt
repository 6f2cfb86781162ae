package app.ui.access

import org.koin.core.KoinApplication

/**
 * Holds the Koin application the app started.
 */
interface KoinProvider {
    var koinApplication: KoinApplication
}
