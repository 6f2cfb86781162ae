package app.loginpopup

import android.os.Bundle
import android.view.View
import app.auth.LoginType
import app.deeplink.DeepLinker
import app.login.LoginFragment
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentLoginPopupBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginPopupFragment : BaseFragment(R.layout.fragment_login_popup) {

    val viewModel: LoginPopupViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<LoginPopupViewModel>()
    }

    private val binding by FragmentViewBindingDelegate(this, FragmentLoginPopupBinding::bind)

    private val deepLinker: DeepLinker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(DeepLinker::class, null, null)
    }

    /**
     * A pending deep link is kept only for IXNOLOR login. Always returns true, after super has
     * run.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.state.loginType != LoginType.IXNOLOR) {
            deepLinker.clearPendingLink()
        }
        super.onBackPressed()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Exit goes through the same path as the back button, so the pending link is handled the
        // same way.
        binding.buttonExit.setOnClickListener { onBackPressed() }
        binding.loginContainer.visibility = View.VISIBLE
        // The check uses the same tag as the transaction below, so a child already added under it
        // is not added twice.
        if (childFragmentManager.findFragmentByTag("LoginFragment") == null) {
            val loginFragment = when (viewModel.state.loginType) {
                // NORMAL and EPIGNOSIS are opened as DOMAIN with the stored domain. Only IXNOLOR
                // opens without one.
                LoginType.NORMAL, LoginType.EPIGNOSIS, LoginType.DOMAIN -> LoginFragment.newInstance(
                    LoginType.DOMAIN,
                    viewModel.state.domain
                )
                LoginType.IXNOLOR -> LoginFragment.newInstance(
                    LoginType.IXNOLOR
                )
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.login_container, loginFragment, "LoginFragment")
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }
    }

    companion object

}
