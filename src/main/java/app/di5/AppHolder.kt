package app.di5

object AppHolder {
    /**
     * Built on first read, after MainApplication has started the registry's Koin.
     */
    val component: AppComponent by lazy { AppComponent() }
}
