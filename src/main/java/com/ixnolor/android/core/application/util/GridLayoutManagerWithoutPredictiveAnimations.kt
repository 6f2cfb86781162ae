package com.ixnolor.android.core.application.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid whose item changes animate without predictive layout passes, so swapped lists do not jump. */
class GridLayoutManagerWithoutPredictiveAnimations(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
