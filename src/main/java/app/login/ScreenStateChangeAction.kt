/*
 * Renders a new login screen state onto the fragment's views. It first sets layout animation and
 * button morphing depending on whether the state changed. It then records the previous state and
 * sets field, button, SSO and branch picker visibility for the target state. The previous state
 * must be read before the fragment's screenState is overwritten, because it decides how
 * bindDomainInfo treats the incoming domain info. Last, the password toggle icon is synced with
 * whether the password is shown.
 */
package app.login

import config.LoginType
import android.animation.LayoutTransition
import android.view.View
import android.widget.Button
import com.ixnolor.android.application.R
import app.learning.AuthProvider
import app.login.LoginViewModel.LoginScreenState

class ScreenStateChangeAction(val fragment: LoginFragment) : Function1<LoginScreenState, Unit> {
    override fun invoke(newScreen: LoginScreenState): Unit {
        val f = fragment
        // Re-rendering the same state removes layout transitions so nothing animates. A real
        // change installs a fresh transition.
        if (newScreen == f.screenState) {
            f.binding.layoutContent.layoutTransition = null
        } else {
            f.binding.layoutContent.layoutTransition = LayoutTransition()
            // A move to logging in morphs the login button. Any other change morphs the domain
            // submit button.
            if (newScreen == LoginScreenState.LoggingIn) {
                f.binding.buttonLogin.morphTo(f.loginButtonState, false)
            } else {
                f.binding.buttonDomainSubmit.morphTo(f.domainButtonState, false)
            }
        }
        val prev = f.screenState
        // True when leaving a credentials or SSO screen. It is passed to bindDomainInfo in both
        // domain-info branches below.
        val didSsoLoginError = prev is LoginScreenState.CredentialsEntry || prev is LoginScreenState.SsoOnly || prev is LoginScreenState.SsoOnlyWithBranchSelection
        f.screenState = newScreen
        if (newScreen == LoginScreenState.LoggingIn) {
            // Entering login clears the cached branches and resets branchPicked, so that flag no
            // longer hides the branch picker on a later credentials screen.
            f.viewModel.uiState.branches = emptyList()
            f.branchPicked = false
            f.hideKeyboard()
        } else if (newScreen == LoginScreenState.DomainInput) {
            f.showDomainInput()
        } else if (newScreen is LoginScreenState.SsoOnly) {
            val a1 = newScreen.loginError
            f.hideKeyboard()
            // Domain entry controls are hidden. 8 is View.GONE.
            f.binding.editDomain.setVisibility(8)
            f.binding.buttonDomainSubmit.setVisibility(8)
            f.binding.textDomainHint.setVisibility(8)
            // The error panel shows only when the state carries a failure. For example,
            // SsoOnly(null) from ResetErrorStateAction hides it.
            f.binding.layoutError.setVisibility(if (a1 != null) View.VISIBLE else View.GONE)
            // Non-domain types offer the back button only in single-domain configs. Plain domain
            // logins never show it.
            f.setBackButtonVisible(when (f.viewModel.uiState.loginType) {
                LoginType.MOBILE_URL, LoginType.CUSTOM_WEB, LoginType.MOBILE_DOMAIN_SSO -> f.appConfig.isSingleDomain()
                LoginType.MOBILE_DOMAIN -> false
                else -> throw NoWhenBranchMatchedException()
            })
            // Loading is switched on only in single-domain configs. Otherwise it is left as it
            // was.
            if (f.appConfig.isSingleDomain()) {
                f.setLoading(true)
            }
        } else {
            if (newScreen is LoginScreenState.CredentialsEntry) {
                val i1 = newScreen.domainInfo
                f.bindDomainInfo(i1, didSsoLoginError)
                f.setLoading(false)
                f.binding.layoutError.setVisibility(8)
                f.showDomainField(f.viewModel.uiState.loginType == LoginType.MOBILE_DOMAIN)
                f.showBranchPicker(when (f.viewModel.uiState.loginType) {
                    // For non-domain types the branch picker appears only with no saved session,
                    // with branches loaded, and before one has been picked.
                    LoginType.MOBILE_URL, LoginType.CUSTOM_WEB, LoginType.MOBILE_DOMAIN_SSO -> !f.appConfig.hasSavedSession && f.branches.isNotEmpty() && !f.branchPicked
                    LoginType.MOBILE_DOMAIN -> false
                    else -> throw NoWhenBranchMatchedException()
                })
                f.setSsoMode(false)
                f.binding.editDomain.setNextFocusDownId(0)
                f.setBackButtonVisible(when (f.viewModel.uiState.loginType) {
                    LoginType.MOBILE_URL, LoginType.CUSTOM_WEB, LoginType.MOBILE_DOMAIN_SSO -> true
                    LoginType.MOBILE_DOMAIN -> false
                    else -> throw NoWhenBranchMatchedException()
                })
                f.binding.buttonDomainSubmit.setVisibility(8)
                f.setUsernameVisible(true)
                f.setPasswordVisible(true)
                f.applyLoginOption(f.viewModel.initialState)
                f.setLoginButtonVisible(true)
                f.setForgotDomainVisible(false)
                // SSO controls are hidden entirely when the config is disabled. Otherwise they
                // depend on the domain's auth provider.
                if (!f.appConfig.enabled) {
                    f.binding.layoutSso.setVisibility(View.GONE)
                } else {
                    val d1 = i1?.getSettings()
                    val k: AuthProvider? = d1?.getProvider()
                    if (d1 != null && k != null) {
                        // True when the provider is SAML 2.0, LDAP or OpenID. It decides the
                        // visibility of the whole SSO layout.
                        val areAllSsoEnabled = (k == AuthProvider.SAML20) || (k == AuthProvider.LDAP) || (k == AuthProvider.OPENID)
                        f.binding.layoutSso.setVisibility(if (areAllSsoEnabled) View.VISIBLE else View.GONE)
                        val h: Button = f.binding.buttonLoginSso
                        h.setVisibility(View.VISIBLE)
                        when (k) {
                            AuthProvider.SAML20 -> h.setText(h.context.getString(R.string.button_sso_saml))
                            AuthProvider.LDAP -> h.setText(h.context.getString(R.string.button_sso_ldap))
                            AuthProvider.OPENID -> h.setText(h.context.getString(R.string.button_sso_openid))
                            else -> {
                                h.setVisibility(View.GONE)
                                h.setText("")
                            }
                        }
                    } else {
                        f.binding.layoutSso.setVisibility(View.GONE)
                    }
                }
                // Focus moves to the username field only when the SSO layout ended up hidden.
                if (f.binding.layoutSso.visibility == View.GONE) {
                    f.binding.editUsername.requestFocus()
                }
            } else if (newScreen is LoginScreenState.SsoOnlyWithBranchSelection) {
                val i1 = newScreen.domainInfo
                f.bindDomainInfo(i1, didSsoLoginError)
                // showDomainField runs before the domain controls are set to GONE below, so those
                // hide calls take effect last.
                f.showDomainField(f.viewModel.uiState.loginType == LoginType.MOBILE_DOMAIN)
                f.hideKeyboard()
                f.resetForm()
                f.setLoading(true)
                f.binding.editDomain.setVisibility(8)
                f.binding.buttonDomainSubmit.setVisibility(8)
                f.binding.textDomainHint.setVisibility(8)
                f.setBackButtonVisible(when (f.viewModel.uiState.loginType) {
                    LoginType.MOBILE_URL, LoginType.CUSTOM_WEB, LoginType.MOBILE_DOMAIN_SSO -> f.appConfig.isSingleDomain()
                    LoginType.MOBILE_DOMAIN -> false
                    else -> throw NoWhenBranchMatchedException()
                })
                f.showBranchPicker(true)
            }
        }
        // Runs for every state: the toggle shows the hide icon while the password is visible and
        // the show icon otherwise.
        val n = f.binding.editPassword
        val visibilityIconRes = if (n.isPasswordShown) R.drawable.ic_hide_password else R.drawable.ic_show_password
        n.binding.buttonPasswordShow.setImageResource(visibilityIconRes)
    }
}
