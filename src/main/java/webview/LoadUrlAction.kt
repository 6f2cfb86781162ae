/*
 * Points the fragment's unit at a remote URL, which serves as both page and base, with no local
 * content and dark mode off.
 */
package webview

import app.mapping.UnitViewModel.UnitInfo
import java.net.URL

class LoadUrlAction(private val fragment: UserAgentFragment, private val url: URL) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.state.unitInfo = UnitInfo(html = null, localFile = null, unitPathFile = null, serverBaseUrl = url, url = url, supportsDarkMode = false)
    }
}
