/*
 * Grid span lookup where category rows take the full span count and every other position,
 * including one past the items, takes one span.
 */
package courses.adapter

import androidx.recyclerview.widget.GridLayoutManager
import app.course3.CourseListItem.CourseListItemCategory
import com.ixnolor.android.core.application.util.GridLayoutManagerWithoutPredictiveAnimations

class CourseSpanSizeLookup(private val fragment: CourseListFragment, private val animationLayoutManager: GridLayoutManagerWithoutPredictiveAnimations)
	: GridLayoutManager.SpanSizeLookup() {

	override fun getSpanSize(position: Int) =
		when (fragment.adapter.items.getOrNull(position)) {
			is CourseListItemCategory -> animationLayoutManager.spanCount
			else                      -> 1
		}
}
