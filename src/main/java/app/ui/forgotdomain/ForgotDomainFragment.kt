/*
 * Help screen whose back and OK buttons both navigate back. Its two text views are filled from the
 * injected text provider, and it sets toolbar visibility once, at creation.
 */
package app.ui.forgotdomain

import android.os.Bundle
import android.view.View
import app.media.ProgressView
import app.player.ui.TextProvider
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.android.ext.android.inject
import ui.binding.FragmentForgotDomainBinding

class ForgotDomainFragment : BaseFragment(R.layout.fragment_forgot_domain) {
    private val binding by viewBinding(FragmentForgotDomainBinding::bind)
    val settings: ProgressView by inject()
    private val content: TextProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before any view exists, and passes the inverse of the injected
        // ProgressView's visibility.
        updateToolbarVisibility(!settings.isVisible())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonBack.setOnClickListener { navigateBack() }
        binding.buttonOk.setOnClickListener { navigateBack() }
        bindText(binding.textExample, content.getRetryLabel())
        with(binding.textInstructions) {
            // The instructions string resource is formatted with the provider's hint as its
            // argument, and the resource is resolved through the text view's own context.
            bindText(this, context.getString(R.string.forgot_domain_instructions_alt, content.getHint()))
        }
    }
}
