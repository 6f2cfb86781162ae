package courses.adapter

import androidx.viewbinding.ViewBinding
import app.course3.CourseListItem.CourseListItemCategory
import app.player.ui.StickyHeaderDecoration
import ui.binding.ItemCourseCategoryBinding

class CategoryHeaderBinder(adapter: CoursesAdapter, headerBindingFactory: CategoryItemInflater)
    : StickyHeaderDecoration(adapter, headerBindingFactory) {

    /**
     * When the header item or its category is null, a null name reaches setText.
     */
    override fun bindHeader(headerBinding: ViewBinding, headerItem: Any?, headerPosition: Int, itemPosition: Int) {
        (headerBinding as ItemCourseCategoryBinding).textViewCategory.setText((headerItem as CourseListItemCategory?)?.category?.name)
    }
}
