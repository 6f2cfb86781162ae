/*
 * Pager adapter that builds one page per question in units through the injected view factory,
 * passing along the presenter's stored answers for that page index. The page count follows the
 * units list, so callers fill units and set reviewMode before pages are created.
 */
package app.test2

import androidx.fragment.app.Fragment
import app.course2.Question
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.questions.QuestionViewFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TestPagerAdapter(fragment: Fragment, private val testViewModel: QuizPresenter) : FragmentStateAdapter(fragment), KoinComponent {
    val units = mutableListOf<Question>()
    /** Surveys leave without the exit confirmation. */
    var confidenceDone: Boolean = false
    private val unitFragmentFactory: QuestionViewFactory by inject()
    var reviewMode: Boolean = false

    init {
        // Neighbouring pages are kept by the pager (TestFragment sets its offscreen page limit).
    }

    override fun createFragment(position: Int): Fragment {
        // A position past the end of the list gets an empty placeholder fragment instead of
        // throwing.
        val unit = units.getOrNull(position) ?: return Fragment()
        return unitFragmentFactory.createView(
            unit,
            reviewMode,
            readOnly = false,
            answers = testViewModel.answersByIndex[position]
        ) as Fragment
    }

    override fun getItemCount(): Int {
        return units.size
    }
}
