package app.di5

object AppHolder {
    /**
     * Built on each read, from the registry's Koin that MainApplication started last (an app
     * started again in the same process, as the tests do, gets its own use cases, not the last ones).
     */
    val component: AppComponent get() = AppComponent()
}
