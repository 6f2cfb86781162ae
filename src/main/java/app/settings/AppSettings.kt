package app.settings

interface AppSettings {
    /**
     * When true the main tabs open on the profile instead of the course list.
     */
    val startOnProfile: Boolean
}
