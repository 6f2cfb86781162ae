/*
 * Reacts to a sheet's visibility change. On becoming visible, it unfreezes the sheet layout,
 * optionally animates only size changes of the scroll content, and forces a new measure and
 * redraw. After either branch, it notifies the sheet's show listener.
 */
package com.ixnolor.android.core.application.util.impl

import android.animation.LayoutTransition

class SheetVisibilityLambda(private val sheet: DefaultSheetView, private val animateLayout: Boolean) :
    (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            sheet.binding.scrollableSheetLayout.freezeLayout = false
            if (animateLayout) {
                sheet.binding.scrollContent.let { root ->
                    val layoutTransition = LayoutTransition()
                    layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
                    layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
                    layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
                    root.layoutTransition = layoutTransition
                }
            }
            // forceLayout marks the view dirty, so the following requestLayout, no longer blocked
            // by freezeLayout, runs a full pass.
            sheet.binding.scrollableSheetLayout.forceLayout()
            sheet.binding.scrollableSheetLayout.requestLayout()
            sheet.binding.scrollableSheetLayout.invalidate()
        }

        // Runs only when the sheet opens; visible is false for an open without animation.
        sheet.onShowListener?.invoke(sheet)
    }
}
