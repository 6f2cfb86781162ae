package app.test2

import androidx.fragment.app.Fragment
import app.course2.Question
import app.pager.BasePagerAdapter
import app.questions.QuestionViewFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TestPagerAdapter(fragment: Fragment, private val testViewModel: TestViewModel) : BasePagerAdapter(fragment), KoinComponent {
    private val units = mutableListOf<Question>()
    private val unitFragmentFactory: QuestionViewFactory by inject()
    var reviewMode: Boolean = false

    init {
        reserveFragments(2)
    }

    override fun createFragment(position: Int): Fragment {
        // A position with no question yields an empty Fragment instead of throwing.
        val unit = units.getOrNull(position) ?: return Fragment()
        return unitFragmentFactory.createView(
            unit,
            reviewMode,
            isLast = units.size == position + 1,
            answers = testViewModel.answersByIndex[position]
        ) as Fragment
    }

    override fun getItemCount(): Int {
        return units.size
    }
}
