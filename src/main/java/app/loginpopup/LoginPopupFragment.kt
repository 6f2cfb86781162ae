/*
 * Shows a login popup. On view creation it adds a LoginFragment child into the login container,
 * built from the view model's login type and domain, and the exit button runs the same back
 * handling as the system back. The view model and deep linker come lazily from Koin on first use.
 * SetDomainAction and ResetLoginTypeAction write the state that picks the child, but that state is
 * read only when no child tagged "LoginFragment" exists yet.
 */
package app.loginpopup

import android.os.Bundle
import android.view.View
import config.LoginType
import app.deeplink.DeepLinker
import app.login.LoginFragment
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentLoginPopupBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginPopupFragment : BaseFragment(R.layout.fragment_login_popup) {

    /**
     * Public so the popup actions can write its state directly.
     */
    val viewModel: LoginPopupViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<LoginPopupViewModel>()
    }

    private val binding by FragmentViewBindingDelegate(this, FragmentLoginPopupBinding::bind)

    private val deepLinker: DeepLinker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DeepLinker>()
    }

    /**
     * A pending deep link is kept only for MOBILE_URL login. Always returns true, after super has
     * run.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.state.loginType != LoginType.MOBILE_URL) {
            deepLinker.clearPendingLink()
        }
        super.onBackPressed()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes through onBackPressed so the exit button also gets the pending-link clearing.
        binding.buttonExit.setOnClickListener { onBackPressed() }
        binding.loginContainer.visibility = View.VISIBLE
        // When the child manager already holds the tagged fragment, as after the view is
        // recreated, no second login child is added.
        if (childFragmentManager.findFragmentByTag("LoginFragment") == null) {
            val loginFragment = when (viewModel.state.loginType) {
                // The domain types are opened as MOBILE_DOMAIN with the stored domain. Only
                // MOBILE_URL opens without one.
                LoginType.CUSTOM_WEB, LoginType.MOBILE_DOMAIN_SSO, LoginType.MOBILE_DOMAIN -> LoginFragment.newInstance(
                    LoginType.MOBILE_DOMAIN,
                    viewModel.state.domain
                )
                LoginType.MOBILE_URL -> LoginFragment.newInstance(
                    LoginType.MOBILE_URL
                )
            }
            val transaction = childFragmentManager.beginTransaction()
            // The tag must match the one looked up above, or every view creation would add another
            // child.
            transaction.replace(R.id.login_container, loginFragment, "LoginFragment")
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }
    }

    companion object

}
