package app.rx

import app.config.AppConfig
import vr.KoinComponent
import vr.inject

class ServiceLocator : KoinComponent {

    /**
     * Koin resolves AppConfig lazily, on first access of koinService.
     */
    val koinService by inject<AppConfig>()
}
