package coursedetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.course.item.CourseItemBinder
import app.course3.Course
import app.coursecontent.CourseContentViewModel
import app.coursecontent.CourseContentViewModel.TabEvent
import app.coursecontent.CourseContentViewModel.TabRefreshParams
import app.sharedfiles.SharedFilesFragment
import app.task.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.binding.CourseDescriptionBinding

/**
 * COURSE_DETAILS: the course's picture, progress and description, and its tabs (shared files). The
 * factory's set-up action ([CourseDetailsAssigner]) gives it the course before it is created; the
 * tabs take the course id from its [CourseContentViewModel].
 */
class CourseDetailsFragment : BaseFragment(R.layout.course_description) {

    private val binding by FragmentViewBindingDelegate(this, CourseDescriptionBinding::bind)

    var courseIdArg: Int = -1

    var courseArg: Course? = null

    /** Each tab's title and fragment. */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.course_tab_files to ::SharedFilesFragment,
    )

    /** Load states the tabs report (first load, pull-to-refresh). */
    val tabRefreshes: PublishSubject<TabRefreshParams> = PublishSubject.create()

    private val tabListeners = mutableMapOf<String, (TabEvent) -> Unit>()

    /** The tab under [key] takes the work handed to it through [listener]. */
    fun setTabListener(key: String, listener: (TabEvent) -> Unit) {
        tabListeners[key] = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getViewModel<CourseContentViewModel>().courseArgs.courseId = courseIdArg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.first), false) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.container_course_tabs, tabs[tab.position].second())
                    .commit()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        if (savedInstanceState == null) tabLayout.getTabAt(0)?.select()
        val course = courseArg ?: return
        binding.textDescription.text = course.styledDescription
        CourseItemBinder.bindProgress(binding.progressbar, binding.progressPercentage, binding.imageStatus, course)
        CourseItemBinder.loadImage(binding.image, course.imageUrl)
    }
}
