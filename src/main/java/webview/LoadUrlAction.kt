package webview

import app.mapping.UnitInfo
import java.net.URL

class LoadUrlAction(private val fragment: UserAgentFragment, private val url: URL) : () -> Unit {
    override fun invoke() {
        // Replaces unitInfo with one carrying only this server base URL.
        fragment.state.state7.unitInfo = UnitInfo(serverBaseUrl = url)
    }
}
