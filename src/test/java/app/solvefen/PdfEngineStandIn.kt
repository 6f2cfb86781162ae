package app.solvefen

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfProcessor
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream
import java.io.IOException

/**
 * Stand-in for the platform PDF renderer's native engine (pdfium, behind android.graphics.pdf.PdfRenderer), which
 * does not run on the JVM: PdfRenderer and its pages run their own code over it. It reads the document's pages and
 * their sizes (MediaBox, in points) from the file; a page renders blank, the caller's bitmap left as it is.
 */
@Implements(value = PdfProcessor::class, isInAndroidSdk = false)
class PdfEngineStandIn {
    private var pages = emptyList<Pair<Int, Int>>()

    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("file not in PDF format or corrupted")
        val box = Regex("""/MediaBox\s*\[\s*([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s+([-\d.]+)\s*]""")
        // Each page object, sized by its own MediaBox or else the first in the file (US Letter where none is given).
        pages = text.split("endobj").filter { Regex("""/Type\s*/Page\b(?!s)""").containsMatchIn(it) }.map { page ->
            (box.find(page) ?: box.find(text))?.groupValues?.drop(1)?.map { it.toDouble() }
                ?.let { (x0, y0, x1, y1) -> (x1 - x0).toInt() to (y1 - y0).toInt() } ?: (612 to 792)
        }
    }

    @Implementation fun getNumPages() = pages.size
    @Implementation fun getPageWidth(index: Int) = pages[index].first
    @Implementation fun getPageHeight(index: Int) = pages[index].second
    @Implementation fun retainPage(index: Int) {}
    @Implementation fun releasePage(index: Int) {}
    @Implementation fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, forPrint: Boolean) {}
    @Implementation fun ensurePdfDestroyed() { pages = emptyList() }
}
