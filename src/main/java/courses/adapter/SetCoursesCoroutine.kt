package courses.adapter

import androidx.recyclerview.widget.DiffUtil
import app.course3.Course
import app.course3.CourseCategory
import app.course3.CourseListItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * With showCategories, a header is inserted before each run of courses sharing a categoryId.
 * Courses 1,1,2,1 give header 1, two courses, header 2, one course, header 1, one course.
 */
suspend fun CoursesAdapter.setCourses(courses: List<Course>, showCategories: Boolean, adapterWeakRef: WeakReference<CoursesAdapter>) {
    val items = mutableListOf<CourseListItem>()

    // Add items
    if(!showCategories) {
        courses.forEach { course -> items.add(CourseListItem.CourseListItemCourse(course)) }
    } else {
        var lastCategoryId: Int? = null

        courses.forEach { course ->
            // Create the course item
            val courseItem = CourseListItem.CourseListItemCourse(course)

            // Add a category header whenever the category changes
            val currentCategoryId = course.categoryId
            if(lastCategoryId == null || currentCategoryId != lastCategoryId) {
                items.add(CourseListItem.CourseListItemCategory(CourseCategory(course)))
            }

            // Add course
            items.add(courseItem)

            // Update last category
            lastCategoryId = course.categoryId
        }
    }

    // If there are no items yet, refresh everything
    if(this.items.isEmpty()) {
        // On the first load, the whole list is refreshed without diffing.
        this.items.addAll(items)

        withContext(Dispatchers.Main) { notifyDataSetChanged() }
        return
    }

    // Use diff util
    val diffCallback = CoursesAdapter.CourseDiffCallback(this.items, items)
    // The callback reads this.items directly, so the diff must be calculated before the list is
    // cleared below.
    val diffResult = DiffUtil.calculateDiff(diffCallback, true)

    // Update UI
    withContext(Dispatchers.Main) {
        // Replace the items on the main thread, where the list reads them, just before it is told
        this@setCourses.items.clear()
        this@setCourses.items.addAll(items)
        // If the adapter is gone, neither the updates nor the listener are dispatched.
        val adapter = adapterWeakRef.get() ?: return@withContext
        diffResult.dispatchUpdatesTo(adapter)
        // Runs only after the diff has been applied.
        updateListener?.invoke()
    }
}
