package app.screen

import androidx.fragment.app.Fragment
import screen.BaseScreen
import screen.ScreenId

/**
 * A screen to open by its route and the factory that makes its fragment.
 */
class ScreenRequest(id: ScreenId, fragmentFactory: () -> Fragment) : BaseScreen(id, fragmentFactory)
