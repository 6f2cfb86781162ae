package app.login

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import animation.evaluators.CornerShape
import animation.evaluators.LoaderStyle
import animation.evaluators.MorphStyle
import app.account.DomainLoginResult
import app.config.AppConfig
import app.errors.getLoginErrorMessage
import config.LoginType
import app.login.LoginViewModel.LoginScreenState
import app.media.DialogBuilder
import app.media.Sheet
import app.profile2.ProfileViewModel.SwitchAccountLoginResultWithAccount
import app.profile2.SwitchAccountSheet
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import app.storage.AccountStore
import app.rx.addToDisposables
import app.rx.asSafeFlow
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentLoginBinding
import com.ixnolor.android.core.application.legacy.ui.branch_selector.BranchSelectorSpinner
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.learning.NamedItem
import content.BaseItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import nullable.Nullable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The login screen: domain, then branch, then credentials or SSO. The helpers in app/login and
 * app/app/login read and set the members below.
 */
class LoginFragment : BaseFragment(R.layout.fragment_login) {

    val binding by FragmentViewBindingDelegate(this, FragmentLoginBinding::bind)

    val viewModel: LoginViewModel by viewModel<LoginViewModel>()

    val appConfig: AppConfig by inject()

    val dialogBuilder: DialogBuilder by inject()

    private val sheetFactory: Sheet.SheetFactory by inject()

    private val accountStore: AccountStore by inject()

    /** Shows a message in the error area of the screen. */
    val errorPopup = ErrorPopup()

    /** Button texts as the layout sets them, read when the view is created. */
    private var domainButtonText: CharSequence? = null
    private var loginButtonText: CharSequence? = null

    /** Button styles: busy (a loader), idle for each button, and the end styles of a login. */
    val activeStyle: MorphStyle.StyleBuilder = LoaderStyle.DefaultLoaderConfig
    val domainIdleStyle = MorphStyle.StyleBuilder { style, _ ->
        style.icon = null
        style.text = domainButtonText
    }
    val loginIdleStyle = MorphStyle.StyleBuilder { style, _ ->
        style.icon = null
        style.text = loginButtonText
    }
    val loginStyle = MorphStyle.StyleBuilder { style, context ->
        style.shape = CornerShape.CircleShape()
        style.text = ""
        style.icon = AppCompatResources.getDrawable(context, R.drawable.ic_check_green_bg)
    }
    val errorStyle = MorphStyle.StyleBuilder { style, context ->
        style.shape = CornerShape.CircleShape()
        style.text = ""
        style.icon = AppCompatResources.getDrawable(context, R.drawable.ic_error_general)
    }
    val domainButtonState: MorphStyle.StyleBuilder get() = domainIdleStyle
    val loginButtonState: MorphStyle.StyleBuilder get() = activeStyle

    var screenState: LoginScreenState = LoginScreenState.DomainInput
    val busyState = BusyState()
    val isBusy: Boolean get() = busyState.isBusy

    var domainSubmitLocked = false
    var loginLocked = false
    var isAuthenticating = false
    var domainResultPending = false
    var loginResultPending = false
    var branchPicked = false

    @JvmField
    var isLoginEnabled = true

    val branches get() = viewModel.uiState.branches

    /** The switch-account sheet while it is open. */
    var sheet: Sheet? = null

    /** Removes an account from the open sheet's list. */
    val accountRemovedConsumer = Consumer<BaseItem> { AccountRemovedForwarder(this).invoke(it) }

    /** Deletes a saved account (after the confirm dialog). */
    val deleteAccountAction = DeleteAccountAction()

    class BusyState(var isBusy: Boolean = false)

    inner class ErrorPopup {
        /** Shows the message with its icon; a non-dismissible one stays until the next clearErrors(). */
        fun showPopup(message: String, iconRes: Int, isDismissible: Boolean, isError: Boolean) {
            binding.textError.text = message
            binding.imageError.setImageResource(iconRes)
            binding.imageError.isVisible = isError
            binding.layoutError.visibility = View.VISIBLE
            if (isDismissible) {
                binding.layoutError.setOnClickListener { clearErrors() }
            } else {
                binding.layoutError.setOnClickListener(null)
            }
        }
    }

    inner class DeleteAccountAction {
        fun execute(userAccount: BaseItem) {
            accountStore.remove(userAccount)
            accountRemovedConsumer.accept(userAccount)
            showUserAccounts(null, viewModel.uiState.userAccounts.filter { it.id != userAccount.id })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        domainButtonText = binding.buttonDomainSubmit.text
        loginButtonText = binding.buttonLogin.text
        FillCredentialsFields(this).invoke(viewModel.uiState.loginInfo)

        // The sign-out reason left by the factory is shown once, then cleared.
        val reason = ForceSignOutMessageMapper(viewModel).invoke(Unit) as Nullable<*>
        if (IsNotNullCheck.invoke(reason)) {
            val notification = ExtractSwitchResult.invoke(reason)
            ErrorMessageShower(this).invoke(notification)
            ResetUrlAction(viewModel).invoke(notification)
        }

        // Every edit (and a branch pick) is combined into the view model's LoginInfo; the buttons follow the fields.
        val pickedBranch = BehaviorSubject.createDefault(Nullable(viewModel.uiState.loginInfo.branch))
        val credentials = Observable.combineLatest(
            binding.editDomain.textChanges().map { it.toString() },
            pickedBranch,
            binding.editUsername.textChanges().map { it.toString() },
            binding.editPassword.binding.editTextPassword.textChanges().map { it.toString() }
        ) { domain, branch, username, password -> CredentialsCombiner(viewModel).invoke(domain, branch, username, password) }
        credentials.subscribe { info ->
            SetSubmitButtonEnabled(this).invoke(UsernameNotEmptyPredicate.invoke(info))
            SetLoginButtonEnabled(this).invoke(isLoginEnabled && AllFieldsFilledPredicate.invoke(info))
        }.addToDisposables(disposables)

        // Domain submit: the typed domain goes to the domain task; its result picks the next state.
        val domainClicks = binding.buttonDomainSubmit.clicks()
            .map { binding.editDomain.text.toString() }
            .map { DomainInputResolver(viewModel).invoke(DomainSelectionHandler(viewModel).invoke(it)!!, it) }
            .filter { IsNonEmptyCheck.invoke(it) }
            .doOnNext { domainResultPending = true; viewModel.isLoading = true }
        // A branch picked in the spinner: the login goes on at that branch's host (BranchResultHandler).
        val branchPicks = PublishSubject.create<Nullable<NamedItem?>>()
        binding.spinnerBranch.setCallbacks(object : BranchSelectorSpinner.Callbacks {
            override fun onPopupOpened() {}
            override fun onPopupClosed() {}
            override fun onItemSelected(itemPosition: Int) {
                branchPicked = true
                branchPicks.onNext(Nullable(branches[itemPosition]))
            }
        })
        @Suppress("UNCHECKED_CAST")
        val branchResults = branchPicks
            .doOnNext { pickedBranch.onNext(it); viewModel.isLoading = true }
            .flatMap { (BranchResultHandler(viewModel).invoke(it) as SharedStream<CreateOnceFirstSubscriber, DomainLoginResult>).toObservable() }
            .share()
        val domainResults = viewModel.domainLoginFlow.run(domainClicks.asSafeFlow())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .share()
        val keepDomainResult = { result: DomainLoginResult ->
            viewModel.isLoading = false
            // The domain's information (its SSO settings among them) stays for the SSO button, its branches for the picker.
            if (result is DomainLoginResult.DomainSetResult) viewModel.domainInfo = result.domainInfo
            if (result is DomainLoginResult.BranchSetResult) viewModel.domainInfo = result.domainInfo
            if (result is DomainLoginResult.DomainSetResult) viewModel.uiState.branches = result.domainInfo?.getItems().orEmpty()
            // A failure (a domain no school uses among them) is told at once, as a login's is.
            if (result is DomainLoginResult.FailureResult) showLoginError(result)
        }
        domainResults.subscribe { result ->
                keepDomainResult(result)
                DomainSubmitResponseHandler(this).invoke(result)
            }.addToDisposables(disposables)
        // The branch's result is put in place at once: the domain button it would morph is hidden by now.
        branchResults.subscribe { result ->
                keepDomainResult(result)
                LoginResultHandler(this).invoke(result)
            }.addToDisposables(disposables)

        // Login: the current LoginInfo goes to the login task.
        val loginClicks = binding.buttonLogin.clicks()
            .filter { !loginResultPending }
            .map { GetCredentialsValue(viewModel).invoke(Unit) }
            // An empty field keeps the button disabled; a click that still comes through is dropped.
            .filter { AllFieldsFilledPredicate.invoke(it) }
            .doOnNext { loginResultPending = true; hideKeyboard() }
        viewModel.loginFlow.run(loginClicks.asSafeFlow())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { result ->
                // Committing ends the autofill session, so the system can offer to save the entered credentials.
                if (Build.VERSION.SDK_INT >= 26) {
                    binding.root.context.getSystemService(AutofillManager::class.java)?.commit()
                }
                // A failure is told at once; the button's morph then puts the failed state in place.
                if (result is DomainLoginResult.FailureResult) {
                    loginResultPending = false
                    showLoginError(result)
                }
                LoginResultHandler2(this).invoke(result).subscribe()
            }
            .addToDisposables(disposables)

        // While a task runs, the buttons morph to the loader and the inputs are disabled.
        Observable.combineLatest(
            viewModel.domainLoginFlow.isLoading.toObservable(),
            viewModel.loginFlow.isLoading.toObservable()
        ) { domain, login -> domain to login }
            .subscribe { (domain, login) -> ToggleButtonsEnabled(this).invoke(domain, login) }
            .addToDisposables(disposables)

        // SSO: the button, or a domain that signs in only through SSO without a press
        // (SubmitDecisionMapper), has the domain's settings open the web view (or give a failure at
        // once); the web view leaves its result in the view model, read when this view is made again.
        Observable.merge(
            domainResults.mergeWith(branchResults).map(PairLoginResultWithFalse),
            binding.buttonLoginSso.clicks().map { PairLoginResultWithTrue(it, DomainLoginResult.DomainSetResult(viewModel.domainInfo)) }
        )
            .filter(SubmitDecisionMapper(viewModel))
            .map(ExtractLoginResult)
            .subscribe { domainResult ->
                UpdateProgressVisibility(this).invoke(true)
                DomainSubmitHandler(viewModel, SharedStream(Observable.empty(), CreateOnceFirstSubscriber)).invoke(domainResult)
                    .flatMap(LoginResultMapper(viewModel))
                    .subscribeOnNext { UpdateProgressVisibility(this).invoke(false); LoginResultHandler(this).invoke(it) }
                    .addToDisposables(disposables)
            }.addToDisposables(disposables)
        viewModel.loginResult?.let { ssoResult ->
            viewModel.loginResult = null
            LoginResultMapper(viewModel).invoke(ssoResult)
                .subscribeOnNext(LoginResultHandler(this))
                .addToDisposables(disposables)
        }

        binding.buttonForgotPassword.setOnClickListener { ForgotPasswordNavigator(viewModel).invoke(Unit) }
        binding.buttonForgotDomain.setOnClickListener { ForgotDomainNavigator(viewModel).invoke(Unit) }
        binding.buttonChangeDomain.setOnClickListener { ScreenStateChangeAction(this).invoke(LoginScreenState.DomainInput) }
        binding.buttonBack.setOnClickListener { onBackPressed() }
        binding.textSwitchAccount.setOnClickListener { showSwitchAccountSheet() }
        // While a saved account's switch runs, the login and the switch link are disabled.
        viewModel.accountsFlow.isLoading.toObservable()
            .subscribe(LoginToSelectedAccountForwarder(this)::invoke)
            .addToDisposables(disposables)

        // Without a domain the screen starts at the domain input; with one (a pop-up for a known
        // domain, or a view made again) at the state reached, or else at the credentials.
        val state = GetResultFlow(viewModel).invoke(Unit)
        ScreenStateChangeAction(this).invoke(
            when {
                viewModel.uiState.loginInfo.domain.isEmpty() -> LoginScreenState.DomainInput
                state is LoginScreenState.PasswordLoginState || state is LoginScreenState.SsoLoginState ->
                    LoginScreenState.CredentialsEntry(viewModel.domainInfo)
                else -> state
            }
        )
        loadAccounts()
    }

    /** Reads the saved accounts; the switch-account link shows when there are any. */
    fun loadAccounts() {
        viewModel.accountUseCase.getBookmarks()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(UpdateUserAccounts(this)::invoke, ErrorIgnorer::invoke)
            .addToDisposables(disposables)
    }

    override fun onBackPressed(): Boolean {
        // A credentials form reached from the domain input goes back to the domain input.
        if (screenState !is LoginScreenState.DomainInput && viewModel.uiState.loginInfo.domain.isNotEmpty() &&
            viewModel.presenterState !is LoginScreenState.CredentialsEntry) {
            ScreenStateChangeAction(this).invoke(LoginScreenState.DomainInput)
            return true
        }
        return !LoadingVisibilityCheck(viewModel).invoke(Unit) || true
    }

    fun handleLoginResult(result: DomainLoginResult) {
        LoginResultForwarder(viewModel).invoke(result)
        val newState = DomainSubmitResultHandler(viewModel).invoke(result)
        ShiftStateHistory(viewModel).invoke(newState)
        viewModel.screenState = newState
        ScreenStateChangeAction(this).invoke(newState)
    }

    /** Shows why a sign-in failed, in the error area. */
    fun showLoginError(result: DomainLoginResult) {
        val message = result.getLoginErrorMessage(requireContext()) ?: return
        errorPopup.showPopup(message, R.drawable.ic_popup_error, isDismissible = true, isError = true)
    }

    fun clearErrors() {
        binding.layoutError.visibility = View.GONE
    }

    fun clearFields() {
        binding.editDomain.text = null
        binding.editUsername.text = null
        binding.editPassword.binding.editTextPassword.text = null
    }

    fun resetForm() {
        clearFields()
        clearErrors()
        branchPicked = false
    }

    fun setLoading(loading: Boolean) {
        busyState.isBusy = loading
        binding.loadingOverlay.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun hideKeyboard() {
        val view = view ?: return
        val imm = view.context.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showDomainInput() {
        binding.editDomain.visibility = View.VISIBLE
        binding.buttonDomainSubmit.visibility = View.VISIBLE
        binding.textDomainHint.visibility = View.VISIBLE
        binding.layoutError.visibility = View.GONE
        binding.layoutSso.visibility = View.GONE
        setUsernameVisible(false)
        setPasswordVisible(false)
        setLoginButtonVisible(false)
        setForgotDomainVisible(true)
        showBranchPicker(false)
        setBackButtonVisible(false)
        binding.editDomain.requestFocus()
    }

    fun showDomainField(visible: Boolean) {
        binding.editDomain.isVisible = visible
        binding.textDomainHint.isVisible = visible
    }

    fun bindDomainInfo(info: Any?, keepInput: Boolean) {
        if (!keepInput) {
            binding.editPassword.binding.editTextPassword.text = null
        }
        binding.textDomainName.text = viewModel.uiState.loginInfo.domain
    }

    fun showBranchPicker(visible: Boolean) {
        binding.spinnerBranch.isVisible = visible
        binding.spinnerBranch.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
            branches.mapIndexed { index, branch -> BranchNameSelector(branch, index) })
    }

    fun setSsoMode(sso: Boolean) {
        binding.layoutSso.isVisible = sso
    }

    fun setBackButtonVisible(visible: Boolean) {
        binding.buttonBack.isVisible = visible
    }

    fun setUsernameVisible(visible: Boolean) {
        binding.editUsername.isVisible = visible
    }

    fun setPasswordVisible(visible: Boolean) {
        binding.editPassword.isVisible = visible
        binding.buttonForgotPassword.isVisible = visible
    }

    fun setLoginButtonVisible(visible: Boolean) {
        binding.buttonLogin.isVisible = visible
    }

    fun setForgotDomainVisible(visible: Boolean) {
        binding.buttonForgotDomain.isVisible = visible
    }

    /** Password login shows the credentials; any other option shows only SSO. */
    fun applyLoginOption(option: Any?) {
        val password = option == null || option == LoginScreenState.PasswordLoginState
        setUsernameVisible(password)
        setPasswordVisible(password)
        setLoginButtonVisible(password)
    }

    fun setLoginToSelectedAccount(loginToSelectedAccount: Boolean) {
        isLoginEnabled = !loginToSelectedAccount
        binding.textSwitchAccount.isEnabled = !loginToSelectedAccount
    }

    /** Shows the saved accounts (the switch-account link is shown when there are any). */
    fun showUserAccounts(selected: BaseItem?, userAccounts: List<BaseItem>) {
        viewModel.uiState.userAccounts = userAccounts
        if (selected != null) {
            StoreCredentialsErrorHolder(viewModel).invoke(selected)
        }
        binding.textSwitchAccount.isVisible = userAccounts.isNotEmpty()
    }

    /** The saved accounts in a sheet: a tap signs in to that account, a swipe offers to delete it. */
    fun showSwitchAccountSheet() {
        val content = SwitchAccountSheet(requireContext(), viewModel.uiState.userAccounts, disableActiveState = true,
            lightTheme = false,
            onAccountClick = { account ->
                sheet?.dismiss()
                viewModel.accountsFlow.run(Observable.just(account).asSafeFlow())
                    .take(1)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { state ->
                        // A failed switch is told in a dialog; a switch that went through goes on to the tabs.
                        SelectAccountResultForwarder(this).invoke(SwitchAccountLoginResultWithAccount(state.result, state.account))
                        if (state.result !is DomainLoginResult.FailureResult) LoginResultForwarder(viewModel).invoke(DomainLoginResult.DoneResult)
                    }
                    .addToDisposables(disposables)
            },
            onAccountRemove = { account ->
                dialogBuilder.setOnClick { dialog, option -> DeleteAccountClickHandler(this, account).invoke(dialog, option) }
                dialogBuilder.createDialog(
                    getString(R.string.switch_account),
                    id = "LoginDialogDeleteAccount",
                    options = listOf(
                        DialogBuilder.SelectableDialog.DialogOption(getString(R.string.dialog_action_delete), optionId = "LoginButtonDeleteAccount"),
                        DialogBuilder.SelectableDialog.DialogOption(getString(R.string.dialog_action_cancel))
                    )
                )
            })
        content.setCurrentAccount(viewModel.uiState.selectedAccount)
        sheet = sheetFactory.create(content)
        sheet?.setShowing(true)
    }

    fun close() {
        navigateBack()
    }

    companion object {
        /** Opens with the given login type, and the domain to fill in (none when empty). */
        fun newInstance(loginType: LoginType, domain: String = ""): LoginFragment =
            LoginFragment().apply { o = ApplySelectedAccount(this, loginType, domain, "") }

        /** Puts the result's screen in place: the helpers call this after a button morph. */
        @JvmStatic
        fun applyDomainLoginResult(fragment: LoginFragment, result: DomainLoginResult) {
            fragment.setLoading(false)
            LoginSuccessHandler(fragment).invoke(result)
        }
    }
}
