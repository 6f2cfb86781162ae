package app.solvefen

import android.os.Bundle
import android.view.View
import app.callbacks.CompositeCallback
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.dispatch.CallbackAdapter
import app.listeners.FragmentListener
import app.unit2.UnitFragment
import util.removeFromParent
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentSolveFenBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import p3.e_2

class SolveFenFragment : UnitFragment(R.layout.fragment_unit_pdf) {
  private val binding by FragmentViewBindingDelegate(this, FragmentSolveFenBinding::bind)
  private val presenter by viewModel<SolveFenPresenter>()
  override fun getState() = presenter

  private val logger by inject<ErrorReporter>()
  private val fileManager by inject<FileHelper>()
  private var pdfView: e_2? = null
  private var pdfLoaded: Boolean = false

  override fun onDismiss() {}

  /**
   * The viewer is torn down on pause and the flag reset, so onResume builds a fresh one.
   */
  override fun onPause() {
    super.onPause()
    pdfView?.removeFromParent()
    pdfView = null
    pdfLoaded = false
  }

  override fun onResume() {
    super.onResume()
    loadPdf()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.progressSpinner.visibility = View.VISIBLE
    loadPdf()
  }

  private fun loadPdf() {
    // Both onViewCreated and onResume call this, so the flag stops a second viewer being added.
    if (pdfLoaded) return

    // Missing unit info gives an empty path. A null or nonexistent file returns without a viewer
    // or any error report.
    val pdfPath = state.state3.unitInfo?.pdfPath ?: ""
    val pdf = fileManager.toFile(pdfPath)?.takeIf { it.exists() } ?: return

    val pdfView =
      try {
        val view = e_2(context, null)
        // Stored before configuring, so onPause can still remove it if configuration throws.
        this.pdfView = view
        binding.root.addView(view)

        // configure the viewer and start loading the document
        val configurator = view.b_2(v3.a_2(pdf), null)
        configurator.m = true
        configurator.b = true
        configurator.i = false
        configurator.k = true
        configurator.c = true
        configurator.j = true
        configurator.h = state.state3.page
        configurator.g = r3.a_2(view)
        configurator.d = FragmentListener(this, 9)
        configurator.e = CallbackAdapter(this, 9)
        configurator.f = CompositeCallback(this, 7)
        configurator.l = w3.a_2.BOTH
        configurator.a()
        // Set only after configuration succeeds. A throw is reported and leaves loading retryable
        // on the next resume.
        pdfLoaded = true
        view
      } catch (e: Throwable) {
        logger.reportException(e, "Error opening PDF.")
        return
      }

    // Restores the saved offset truncated to Int (12.7 becomes 12). Failures are ignored.
    runCatching { pdfView.setScrollY(state.state3.positionOffset.toInt()) }
  }

  companion object
}
