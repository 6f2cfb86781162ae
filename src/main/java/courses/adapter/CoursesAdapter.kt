/*
 * Feeds a RecyclerView a mixed list of category headers and courses, drawing courses as list rows
 * or grid cells according to layoutMode. The items list is the shared state. getItemViewType picks
 * a view type from the entry's kind and layoutMode, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it and wires taps to courseClicks and resumeClicks. New
 * contents are applied from outside by diffing with CourseDiffCallback and dispatching the result,
 * after which updateListener runs. Through IndexSource, callers can look up the header at a
 * position.
 */
package courses.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import adapters.AbstractRecyclerViewAdapter
import app.course3.Course
import app.course3.CourseListItem
import app.course.item.CourseItemBinder
import app.course.item.getAccessState
import app.event.EventEmitter
import app.listing.ViewMode
import app.player.ui.IndexSource
import app.util4.AppUtils
import com.ixnolor.android.application.R
import ui.binding.ItemCourseGridBinding
import ui.binding.ItemCourseListBinding
import com.ixnolor.android.application.databinding.ReusableItemCourseCategoryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent

class CoursesAdapter(fragment: Fragment) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment), IndexSource<CourseListItem.CourseListItemCategory?>, KoinComponent {
    // Invoked after diff updates have been dispatched to the adapter
    var updateListener: (() -> Unit)? = null

    var job: Job? = null

    val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Headers and courses in display order; every position RecyclerView passes in indexes straight
     * into this list, and the setCourses extension in this package replaces its contents on the
     * main thread.
     */
    internal val items = mutableListOf<CourseListItem>()
    /**
     * Read afresh by getItemViewType and onBindViewHolder on each call, so a change only reaches
     * rows that are created or bound afterwards.
     */
    var layoutMode = ViewMode.LIST
    @JvmField
    val courseClicks = EventEmitter<Course>()
    @JvmField
    val resumeClicks = EventEmitter<Course>()

    init {
        // RecyclerView holds back restoring saved scroll state until the adapter has at least one
        // item, so a list filled later by setCourses can still get its position back.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * Returns null both for positions out of range and for positions holding a course rather than
     * a header.
     */
    override fun get(position: Int): CourseListItem.CourseListItemCategory? {
        return items.getOrNull(position) as? CourseListItem.CourseListItemCategory
    }

    override fun getItemViewType(position: Int): Int {
        // Headers always use the CATEGORY type whatever the layout mode; course entries and
        // out-of-range positions fall through to the layout mode.
        if(items.getOrNull(position) is CourseListItem.CourseListItemCategory) {
            return ViewType.CATEGORY.ordinal
        } else {
            return when (layoutMode) {
                ViewMode.LIST -> ViewType.LIST
                ViewMode.GRID -> ViewType.GRID
            }.ordinal
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Header ids are negated so that they cannot clash with course ids, e.g. a header and a course
     * that both report id 7 get -7 and 7. A missing entry gets a random id between -Long.MAX_VALUE
     * and -1000.
     */
    override fun getItemId(position: Int): Long {
        val currentItem = try {
            items.getOrNull(position)
        } catch (e: Throwable) {
            null
        }
        return currentItem?.let { item ->
            (if(item is CourseListItem.CourseListItemCategory) {
                -item.getId().toLong()
            } else {
                item.getId().toLong()
            })
        } ?: (-Long.MAX_VALUE..-1000L).random()
    }

    // CreateViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Anything that is neither CATEGORY nor LIST is inflated and bound as a grid cell.
        if (viewType == ViewType.CATEGORY.ordinal) {
            val view = AppUtils.inflateView(parent, R.layout.reusable_item_course_category, false)
            return CourseCategoryViewHolder(view, ReusableItemCourseCategoryBinding.bind(view))
        } else {
            val view = when (viewType) {
                ViewType.LIST.ordinal -> AppUtils.inflateView(parent, R.layout.item_course_list, false)
                else -> AppUtils.inflateView(parent, R.layout.item_course_grid, false)
            }
            return when(viewType) {
                ViewType.LIST.ordinal -> CourseListViewHolder(view, ItemCourseListBinding.bind(view))
                else -> CourseGridViewHolder(view, ItemCourseGridBinding.bind(view))
            }
        }
    }

    /**
     * Bind ViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of items leaves the holder as it was.
        val currentItem = items.getOrNull(position) ?: return

        when (currentItem) {
            is CourseListItem.CourseListItemCategory -> {
                (holder as? CourseCategoryViewHolder)?.apply {
                    binding.name.text = currentItem.category.name
                }
            }
            is CourseListItem.CourseListItemCourse -> {
                when (layoutMode) {
                    app.listing.ViewMode.LIST -> {
                        (holder as? CourseListViewHolder)?.apply {
                            // Deconstruct objects
                            val (course, binding) = currentItem.course to binding.content

                            // Update interface
                            with(binding) {
                                textTitle.text = course.title
                                textDescription.text = course.summary

                                CourseItemBinder.bindProgress(
                                    progressbar,
                                    progressPercentage,
                                    imageStatus,
                                    course
                                )

                                CourseItemBinder.loadImage(image, course.imageUrl)

                                // The resume button may be absent from the layout; it is hidden
                                // while offline and otherwise bound from the course's access
                                // state.
                                buttonResume?.run {
                                    if (CourseItemBinder.helper.value.isOffline()) {
                                        visibility = View.GONE
                                    } else {
                                        CourseItemBinder.bindButton(this, course.getAccessState(emptyList()))
                                        visibility = View.VISIBLE
                                    }
                                }

                                // The third argument comes from the progress styler's visibility
                                // here, whereas grid cells always pass false.
                                CourseItemBinder.bindExpiry(
                                    textAvailability,
                                    course,
                                    CourseItemBinder.progressStyler.value.isVisible()
                                )

                                // Set on click listeners
                                view.setOnClickListener(CourseClickListener(this@CoursesAdapter, course))
                                // Reached through this@apply because the local binding above
                                // shadows the holder's binding.
                                this@apply.binding.content.buttonResume?.run {
                                    // Only a course that is archived and not available goes to courseClicks; every
                                    // other course goes to resumeClicks.
                                    setOnClickListener {
                                        if (course.isArchived && !course.isAvailable) courseClicks.post(course) else resumeClicks.post(course)
                                    }
                                }
                            }
                        }
                    }
                    // Grid cells show no summary and no resume button, so only the title,
                    // progress, image, expiry and whole-cell tap are bound.
                    app.listing.ViewMode.GRID -> {
                        (holder as? CourseGridViewHolder)?.apply {
                            // Deconstruct objects
                            val (course, binding) = currentItem.course to binding

                            // Update interface
                            with(binding) {
                                textTitle.text = course.title

                                CourseItemBinder.bindProgress(
                                    progressbar,
                                    progressPercentage,
                                    imageStatus,
                                    course
                                )

                                CourseItemBinder.loadImage(image, course.imageUrl)

                                CourseItemBinder.bindExpiry(
                                    textAvailability,
                                    course,
                                    false
                                )

                                // Set on click listeners
                                view.setOnClickListener(CourseClickListener(this@CoursesAdapter, course))
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * A class that holds the view shared by course items.
     */
    open inner class BaseCourseViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the views for list items
     */
    inner class CourseListViewHolder(view: View, val binding: ItemCourseListBinding) :
        BaseCourseViewHolder(view)

    /**
     * Holds the views for grid items
     */
    inner class CourseGridViewHolder(view: View, val binding: ItemCourseGridBinding) :
        BaseCourseViewHolder(view)

    /**
     * Holds the views for category items
     */
    inner class CourseCategoryViewHolder(itemView: View, val binding: ReusableItemCourseCategoryBinding) :
        RecyclerView.ViewHolder(itemView)

    /**
     * DiffUtil to apply only the changes and have animations
     */
    class CourseDiffCallback(private val oldCourses: List<CourseListItem>, private val newCourses: List<CourseListItem>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldCourses.size
        }

        override fun getNewListSize(): Int {
            return newCourses.size
        }

        /**
         * Entries match only if they are of the same class and report the same id, so a header and
         * a course that both report id 5 are treated as different items.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return try {
                // Out-of-range positions, and any exception thrown while comparing, count as
                // different items.
                val oldItem = oldCourses.getOrNull(oldItemPosition) ?: return false
                val newItem = newCourses.getOrNull(newItemPosition) ?: return false
                (oldItem::class == newItem::class) && (oldItem.getId() == newItem.getId())
            } catch (e: Throwable) {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Compares by equals. Two out-of-range positions both yield null and so count as
            // equal.
            return oldCourses.getOrNull(oldItemPosition) == newCourses.getOrNull(newItemPosition)
        }
    }

    // Item view types; the ordinal is used as the RecyclerView view type
    private enum class ViewType {
        /**
         * Each ordinal is the integer view type handed to RecyclerView, so reordering these
         * entries changes the numbers that getItemViewType returns and that onCreateViewHolder
         * checks against.
         */
        LIST,
        GRID,
        CATEGORY
    }

}
