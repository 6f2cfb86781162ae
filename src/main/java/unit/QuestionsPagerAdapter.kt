/*
 * Feeds a ViewPager2 with one UnitContainerFragment per entry in the view model's unitCache. The
 * view model is held weakly. If it has been collected or its cache is null, the pager reports zero
 * items. The lateinit course field must be set before any page is created.
 */
package unit

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.course.progress.UnitData
import app.course2.CourseUnit
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent

internal class QuestionsPagerAdapter(fragment: Fragment, viewModel: SingleUnitViewModel) : FragmentStateAdapter(fragment), KoinComponent {

	private var viewModelRef: WeakReference<SingleUnitViewModel>
	lateinit var course: UnitData

	fun itemAt(position: Int): CourseUnit? {
		return viewModelRef.get()?.state?.unitCache?.getOrNull(position)
	}

	init {
		viewModelRef = WeakReference(viewModel)
		stateRestorationPolicy = StateRestorationPolicy.PREVENT
	}

	override fun getItemCount(): Int {
		return viewModelRef.get()?.state?.unitCache?.size ?: 0
	}

	override fun createFragment(position: Int): Fragment {
		val item = itemAt(position)
		// A position outside the cache gets an empty Fragment instead of throwing.
		item ?: return Fragment()
		val question = item
		// Copying to locals makes the callback capture the course value at creation time rather
		// than any later reassignment.
		var course = course

		val viewModel = viewModelRef.get()
		val fragment = UnitContainerFragment()
		// Runs once the container fragment has its own view model
		fragment.o = {
			fragment.viewModel.state.position = position
			fragment.viewModel.state.course = course
			fragment.viewModel.state.unit = question
			fragment.viewModel.presenterRef = WeakReference(viewModel)
		}
		return fragment
	}
}
