/*
 * ViewModel-backed state for the PDF unit, whose state3 holds the path, rendering flag and saved
 * scroll offset used by the fragment.
 */
package app.solvefen

import app.unit2.UnitState

class SolveFenPresenter() : UnitState() {
  data class UnitInfo(var pdfPath: String)

  data class State(
    var unitInfo: UnitInfo? = null,
    var isRendering: Boolean = true,
    var page: Int = 0,
    var positionOffset: Float = 0f,
    var error: Throwable? = null,
  )

  val state3 = State()
}
