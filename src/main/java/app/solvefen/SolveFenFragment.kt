/*
 * Shows a unit's PDF as a vertical scroll of page images rendered with PdfRenderer. The path comes
 * from the presenter's state3.unitInfo. Both onViewCreated and onResume call loadPdf, and the
 * pdfLoaded flag keeps it from rendering twice. onPause saves the scroll offset into state3,
 * detaches the view and clears the flag, so the next resume renders again and restores the
 * position. A successful render hides the spinner, clears isRendering and calls beginSession.
 */
package app.solvefen

import android.os.Bundle
import android.view.View
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.unit2.UnitFragment
import util.removeFromParent
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentSolveFenBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SolveFenFragment : UnitFragment(R.layout.fragment_unit_pdf) {
  private val binding by FragmentViewBindingDelegate(this, FragmentSolveFenBinding::bind)
  private val presenter by viewModel<SolveFenPresenter>()
  /**
   * ApplyUnitInfoAction reaches state3 through this presenter.
   */
  override fun getState() = presenter

  private val logger by inject<ErrorReporter>()
  private val fileManager by inject<FileHelper>()
  private var pdfView: ScrollView? = null
  private var pdfLoaded: Boolean = false

  override fun onDismiss() {}

  override fun onPause() {
    super.onPause()
    // The offset must be read before the view is detached and dropped.
    pdfView?.let { presenter.state3.positionOffset = it.scrollY.toFloat() }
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
    // On first display, onViewCreated and onResume both call this method, and the flag stops the
    // second render.
    if (pdfLoaded) return

    val pdfPath = presenter.state3.unitInfo?.pdfPath ?: ""
    // If toFile gives null or the file is absent, nothing renders and the spinner stays visible.
    val pdf = fileManager.toFile(pdfPath)?.takeIf { it.exists() } ?: return

    val pdfView =
      try {
        val context = requireContext()
        val view = ScrollView(context)
        val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        view.addView(pages)
        // Stored before rendering, so onPause can still remove it if rendering throws.
        this.pdfView = view
        binding.root.addView(view)

        // Each page is drawn at the screen's width onto white, one image under the other.
        val width = resources.displayMetrics.widthPixels
        ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
          PdfRenderer(descriptor).use { renderer ->
            for (index in 0 until renderer.pageCount) {
              renderer.openPage(index).use { page ->
                val bitmap = Bitmap.createBitmap(width, (width.toLong() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                pages.addView(ImageView(context).apply {
                  adjustViewBounds = true
                  setImageBitmap(bitmap)
                })
              }
            }
          }
        }
        binding.progressSpinner.visibility = View.GONE
        presenter.state3.isRendering = false
        pdfLoaded = true
        view
      } catch (e: Throwable) {
        // pdfLoaded stays false after a failure, so the next onResume tries again.
        logger.reportException(e, "Error opening PDF.")
        return
      }

    // post waits until layout, so the restored scrollY is applied to measured content.
    runCatching { pdfView.post { pdfView.scrollY = presenter.state3.positionOffset.toInt() } }
    beginSession()
  }

  companion object
}
