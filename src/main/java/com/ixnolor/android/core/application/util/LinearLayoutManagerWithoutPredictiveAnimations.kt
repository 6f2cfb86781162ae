package com.ixnolor.android.core.application.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list whose item changes animate without predictive layout passes, so swapped lists do not jump. */
class LinearLayoutManagerWithoutPredictiveAnimations(context: Context?) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
