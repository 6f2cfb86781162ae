package app.ui.access

/**
 * Whether the profile tab offers switching between saved accounts.
 */
object SwitchAccountAccess {
    val config = Config()

    class Config(val enabled: Boolean = false)
}
