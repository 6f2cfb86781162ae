package app.di5

object AppHolder {
    /**
     * Read from the registry's Koin as it is now (after MainApplication has started it), so a
     * restarted registry is not answered with the use cases of the one before.
     */
    val component: AppComponent get() = AppComponent()
}
