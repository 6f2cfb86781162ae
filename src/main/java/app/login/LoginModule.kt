package app.login

import app.loginpopup.LoginPopupViewModel
import app.profile2.ProfileViewModel
import app.ui.passwordreset.PasswordResetViewModel
import login.SsoLoginViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the sign-in screens and of the profile tab's account section; each takes
 * its services from Koin by type.
 */
val loginModule = module {
    viewModel { LoginViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { SsoLoginViewModel(get(), get(), get(), androidApplication()) }
    viewModel { PasswordResetViewModel(get(), get()) }
    viewModel { LoginPopupViewModel(get(), get(), get(), get()) }
    viewModel { ProfileViewModel(get(), get(), get(), get(), get()) }
}
