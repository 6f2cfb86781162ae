/*
 * Builds a new category-header binding by inflating the reusable category layout with the
 * fragment's context and no parent.
 */
package courses.adapter

import android.view.LayoutInflater
import com.ixnolor.android.application.R
import ui.binding.ItemCourseCategoryBinding

class CategoryItemInflater(private val fragment: CourseListFragment) : () -> ItemCourseCategoryBinding {
    override fun invoke() = ItemCourseCategoryBinding.bind(
        LayoutInflater.from(fragment.context).inflate(R.layout.reusable_item_course_category, null, false)
    )
}
