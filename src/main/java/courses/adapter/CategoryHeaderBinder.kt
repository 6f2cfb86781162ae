/*
 * Sticky-header decoration over the courses adapter, with header bindings built by
 * CategoryItemInflater and filled with a category name.
 */
package courses.adapter

import app.course3.CourseListItem.CourseListItemCategory
import app.player.ui.StickyHeaderDecoration
import ui.binding.ItemCourseCategoryBinding

class CategoryHeaderBinder(adapter: CoursesAdapter, headerBindingFactory: CategoryItemInflater)
    : StickyHeaderDecoration<ItemCourseCategoryBinding, CourseListItemCategory>(adapter, headerBindingFactory) {

    override fun bindHeader(headerBinding: ItemCourseCategoryBinding, headerItem: CourseListItemCategory?, headerPosition: Int, itemPosition: Int) {
        // A null header item or category passes null through to setText.
        headerBinding.textViewCategory.setText(headerItem?.category?.name)
    }
}
