/*
 * Runs the password reset screen by wiring Rx streams to its views. Edits to the email field
 * enable Send and hide the error. Each Send click takes the latest email, stores it in the view
 * model and calls useCase.checkAccount through emailSubject; the Outcome then navigates and shows
 * a confirmation dialog, or shows an error. emailSubject also drives the loading overlay, and the
 * stored email is written back into the field each time the view is created.
 */
package app.ui.passwordreset

import android.os.Bundle
import android.view.View
import app.account.Outcome
import app.rx.addToDisposables
import app.rx.withTransformer
import app.media.Dismissable
import app.media.ErrorMessageMapper
import app.media.ProgressView
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.task.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import util.updateText
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentPasswordResetBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.core.Observable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordResetFragment : BaseFragment(R.layout.fragment_password_reset) {

    private val binding by FragmentViewBindingDelegate(this, FragmentPasswordResetBinding::bind)
    private val viewModel: PasswordResetViewModel by viewModel()
    private val session: ProgressView by inject()
    private val result: ErrorMessageMapper by inject()
    private val state: Dismissable.DialogFactory by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the opposite of the injected ProgressView's visibility at creation time.
        updateToolbarVisibility(!session.isVisible())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and each call replaces the previous listener.
        this.binding.buttonBack.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emailChanges = binding.editEmail.textChanges().map { it.toString() }
        // Emits once per view creation and drives copying viewModel.email back into the field.
        val previous = Observable.just(Unit)

        // Hides the previous error on any edit, but only on the path that feeds the Send click
        // stream.
        val emailUpdate = emailChanges.doOnNext {
            binding.textError.visibility = View.GONE
        }

        // Send is enabled while the field holds any text.
        emailChanges.subscribe { binding.buttonSend.isEnabled = it.length > 0 }.addToDisposables(disposables)

        val toggles = previous.asSafeFlow()
        val emails = emailUpdate.asSafeFlow()

        // Each click is paired with the latest email emission and only the email is passed on. Every email
        // emission is also saved to the view model first.
        val dialog = binding.buttonSend.clicks().asSafeFlow().withLatestFrom(emails.doOnNext { viewModel.email = it }, { _, email -> email }).flatMap {
            // withTransformer ties the request to emailSubject, whose values also show or hide the
            // loading overlay.
            val useCaseObservable = with(viewModel) {
                useCase.checkAccount(it).withTransformer(emailSubject)
            }
            useCaseObservable.observableWithDefault(Outcome.FAILURE)
        }.doOnNext { outcome ->
            if (outcome == Outcome.SUCCESS) {
                // Navigation runs before the subscriber below builds the success dialog for the
                // same outcome.
                viewModel.router.navigate()
            }
        }

        with(viewModel) {
            val sessionStateChanges = emailSubject.observableWithDefault(false)

            // Runs once because toggles emits once, restoring the stored email, which is empty on
            // first open.
            toggles.map { viewModel.email }.subscribeOnNext { binding.editEmail.updateText(it, false) }.addToDisposables(this@PasswordResetFragment.disposables)

            sessionStateChanges.subscribeOnNext {
                    binding.viewLoading.visibility = if (it) View.VISIBLE else View.GONE
                }.addToDisposables(this@PasswordResetFragment.disposables)

            dialog.subscribeOnNext { outcome ->
                    when (outcome) {
                        Outcome.SUCCESS -> {
                            binding.textError.visibility = View.GONE
                            state.build(getString(R.string.reset_instructions_sent), R.drawable.ic_check_green_bg, allowDismiss = true)
                        }
                        Outcome.FAILURE -> {
                            binding.textError.visibility = View.VISIBLE
                            // The text comes from mapping a new Throwable, not from the outcome
                            // itself.
                            binding.textError.text = result.mapError(Throwable()).message
                        }
                        else -> {}
                    }
                }.addToDisposables(this@PasswordResetFragment.disposables)
        }
    }
}
