/*
 * A NestedScrollView whose interception can be switched off: with interceptAllowed false it never
 * takes touches from its children, so they handle drags themselves.
 */
package com.ixnolor.android.core.application.util.impl

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView made for sheets
 */
class SheetNestedScrollView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {
    var interceptAllowed = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (interceptAllowed) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }
}
