/*
 * Binds the SSO login layout by finding its error container, web view container and progress bar
 * by ID.
 */
package login

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import com.ixnolor.android.application.R
import ui.binding.FragmentSsoLoginBinding

object SsoLoginBinder : (View) -> FragmentSsoLoginBinding {
    override fun invoke(v: View): FragmentSsoLoginBinding {
        // Each lookup throws NullPointerException naming the missing resource, so a layout lacking
        // any of these IDs fails at bind time.
        val containerErrorView = ViewBindings.findChildViewById<FrameLayout>(v, R.id.container_error_view) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.container_error_view)}")
        val containerWebview = ViewBindings.findChildViewById<FrameLayout>(v, R.id.container_webview) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.container_webview)}")
        val loading = ViewBindings.findChildViewById<ProgressBar>(v, R.id.loading) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.loading)}")
        // The root is cast to FrameLayout, so the layout's root must be one.
        return FragmentSsoLoginBinding(v as FrameLayout, containerErrorView, containerWebview, loading)
    }
}
