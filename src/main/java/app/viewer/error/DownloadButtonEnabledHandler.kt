/*
 * Enables or disables the error page's download button from a Boolean; ViewerErrorFragment
 * subscribes it to its parent viewer's download-enabled stream.
 */
package app.viewer.error

class DownloadButtonEnabledHandler(
    private val fragment: ViewerErrorFragment
) : (Boolean) -> Unit {

    override fun invoke(buttonEnabled: Boolean) {
        with(fragment) {
            binding.buttonDownload.isEnabled = buttonEnabled
        }
    }
}
