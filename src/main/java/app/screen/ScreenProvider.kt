package app.screen

import app.screenimpl.DefaultScreenProvider

interface ScreenProvider {
    companion object {
        /**
         * Single shared default, created when the companion is first accessed.
         */
        val defaultProvider: ScreenProvider = DefaultScreenProvider()
    }
}
