package screens

import screen.ScreenId

/**
 * Screens opened by type rather than by an app route.
 */
enum class ScreenType : ScreenId {
    TEST
}
