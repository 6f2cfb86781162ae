package coursedetails

import android.os.Bundle
import android.view.View
import app.course.item.CourseItemBinder
import app.course3.Course
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import ui.binding.CourseDescriptionBinding

/**
 * COURSE_DETAILS: the course's picture, progress and description. The factory's set-up action
 * ([CourseDetailsAssigner]) gives it the course before it is created.
 */
class CourseDetailsFragment : BaseFragment(R.layout.course_description) {

    private val binding by FragmentViewBindingDelegate(this, CourseDescriptionBinding::bind)

    var courseIdArg: Int = -1

    var courseArg: Course? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val course = courseArg ?: return
        binding.textDescription.text = course.styledDescription
        CourseItemBinder.bindProgress(binding.progressbar, binding.progressPercentage, binding.imageStatus, course)
        CourseItemBinder.loadImage(binding.image, course.imageUrl)
    }
}
