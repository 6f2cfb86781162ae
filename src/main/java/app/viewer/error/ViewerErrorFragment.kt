/*
 * Shows an error page inside a file viewer: it displays the file name from its view model and
 * forwards download, retry and open-externally clicks to a parent UnifiedFileViewerFragment. When
 * there is no such parent, the buttons do nothing, the open-another-app group stays hidden and no
 * subscription is made. The download button's enabled state follows the parent's subject through
 * DownloadButtonEnabledHandler. That subscription is added to disposables.
 */
package app.viewer.error

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.fileviewer.ErrorHandler
import app.fileviewer.UnifiedFileViewerFragment
import app.rx.observableWithErrorFallback
import app.unit2.SimpleUnitFragment
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewerErrorFragment : SimpleUnitFragment(R.layout.fragment_viewer_error_message) {

    companion object

    val binding by viewBinding(ViewerErrorBindingFactory)

    /**
     * Resolved through Koin on first access, so getState and the file name read share one
     * instance.
     */
    private val viewModel by lazy { getViewModel<ViewerErrorViewModel>() }

    /**
     * SetFileDetailsAction writes the file details into this same object.
     */
    override fun getState() = viewModel

    override fun onDismiss() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read only once here, so later changes to fileDetails do not update the label; null shows
        // an empty name.
        binding.textFileName.text = getState().state.fileDetails?.name ?: ""

        binding.buttonDownload.setOnClickListener {
            // The viewer around this fragment runs the download.
            (parentFragment as? UnifiedFileViewerFragment)?.checkPermissionsAndDownload()
        }

        binding.buttonRetry.setOnClickListener {
            // The retry reaches the viewer only when this page sits inside a UnifiedFileViewerFragment.
            (parentFragment as? UnifiedFileViewerFragment)?.retryLoading()
        }

        binding.buttonOpenFile.setOnClickListener {
            (parentFragment as? UnifiedFileViewerFragment)?.openWithExternalApp()
        }

        // Computed once at view creation; without a parent viewer the group is hidden.
        binding.groupOpenAnotherApp.isVisible = (parentFragment as? UnifiedFileViewerFragment)?.isDownloadBlocked() ?: false

        (parentFragment as? UnifiedFileViewerFragment)?.let { parent ->
            disposables.add(
                parent.downloadButtonEnabledStateSubject.observableWithErrorFallback(ErrorHandler)
                    .subscribeOnNext(DownloadButtonEnabledHandler(this))
            )
        }
    }
}
