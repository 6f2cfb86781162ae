package webview

import android.os.Bundle
import android.view.View
import app.mapping.UnitFragment

class UserAgentFragment : UnitFragment() {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Set before calling super, so it is already in place while the base class sets up the
        // view.
        // Without the WebView marker, the document viewer serves its regular page.
        viewModel.state.webView?.settings?.let { it.userAgentString = it.userAgentString.replace("; wv", "") }

        super.onViewCreated(view, savedInstanceState)
    }
}
