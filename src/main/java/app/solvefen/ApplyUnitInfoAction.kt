/*
 * When invoked, it stores the given UnitInfo in the fragment's presenter state, where loadPdf
 * reads pdfPath.
 */
package app.solvefen

import app.solvefen.SolveFenPresenter.UnitInfo

class ApplyUnitInfoAction(private val fragment: SolveFenFragment, private val unitInfo: UnitInfo) :
  () -> Unit {
  override fun invoke() {
    fragment.getState().state3.unitInfo = unitInfo
  }
}
