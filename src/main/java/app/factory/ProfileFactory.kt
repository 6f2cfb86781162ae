package app.factory

import androidx.fragment.app.Fragment
import app.maintabs.MainTabsFragment

/**
 * Every call returns a new main tabs host; after an account switch its set-up action hands the
 * new domain and username to the tabs presenter, which shows the "switched" message once.
 */
class ProfileFactory(private val switchUserDetails: AppFlowPresenter.DomainAndUsername?) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return MainTabsFragment().apply {
            o = { presenter.state.switchUserDetails = switchUserDetails }
        }
    }
}
