package app.di5

object AppHolder {
    /**
     * Read after MainApplication has started the registry's Koin; each read resolves from the Koin running then.
     */
    val component: AppComponent get() = AppComponent()
}
