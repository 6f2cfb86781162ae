package com.ixnolor.android.core.application.util.impl

import android.animation.LayoutTransition

class SheetVisibilityLambda(private val sheet: DefaultSheetView, private val animateLayout: Boolean) :
    (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            // The layout must be unfrozen first, or the requestLayout below is dropped.
            sheet.binding.sheetLayout.freezeLayout = false
            if (animateLayout) {
                sheet.binding.rootLayout.let { root ->
                    val layoutTransition = LayoutTransition()
                    // Only size changes are animated, so children appear and disappear without
                    // animation.
                    layoutTransition.disableTransitionType(LayoutTransition.APPEARING)
                    layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
                    layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
                    root.layoutTransition = layoutTransition
                }
            }
            sheet.binding.sheetLayout.forceLayout()
            sheet.binding.sheetLayout.requestLayout()
            sheet.binding.sheetLayout.invalidate()
        }

        // These run for both values of visible.
        sheet.header?.onHide(sheet)
        sheet.content.onHide(sheet)
        sheet.onShowListener?.invoke(sheet)
    }
}
