package webview

import android.os.Bundle
import android.view.View
import app.mapping.UnitFragment
import useragent.CapturedScreenshot

class UserAgentFragment : UnitFragment() {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Set before calling super, so it is already in place while the base class sets up the
        // view.
        state.state7.webView?.settings?.userAgentString = CapturedScreenshot.userAgent

        super.onViewCreated(view, savedInstanceState)
    }
}
