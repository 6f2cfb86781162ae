package app.screen

import provider.ScreenProviderImpl

interface ScreenProvider {
    companion object {
        /**
         * Single shared instance, created when the companion is first accessed.
         */
        val instance: ScreenProvider = ScreenProviderImpl()
    }
}
