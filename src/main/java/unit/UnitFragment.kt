package unit

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.course2.CourseUnit
import app.media.DialogBuilder
import app.media.ErrorMessageMapper
import app.media.Sheet
import app.questions.QuestionViewHost
import app.task.BaseFragment
import app.rx.addToDisposables
import nullable.Nullable
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

/**
 * The unit player (route COURSE_UNIT): a pager over the course's units, one UnitContainerFragment
 * a page, under the unit screen's toolbar and the shared bottom bar (UnitBottomBar) that the
 * displayed page drives. Pages and the bar talk to it through UnitEvent.
 */
class UnitFragment : BaseFragment(R.layout.fragment_unit) {

    /** What the bottom bar and the pages report to the player. */
    sealed class UnitEvent {
        /** A page was selected; the view model follows its unit. */
        class UnitSelected(val unit: CourseUnit) : UnitEvent()
        /** The page asks to complete its unit. */
        class ResultReceived(val result: SingleUnitViewModel.UnitCompletionRequest) : UnitEvent()
        object ContinueClicked : UnitEvent()
        /** The question sheet was dismissed. */
        object Dismissed : UnitEvent()
        /** Close the completed unit and move on. */
        object Close : UnitEvent()
    }

    /** Set by the screen factory (SetIdsAction); runs once the view model exists. */
    var action: (() -> Unit)? = null

    val binding: FragmentUnitBinding by viewBinding(FragmentUnitBinding::bind)

    val viewModel: SingleUnitViewModel by viewModel()

    internal lateinit var adapter: QuestionsPagerAdapter

    internal val errorMapper: Lazy<ErrorMessageMapper> = inject()
    val dialogFactory: Lazy<DialogBuilder> = inject()

    /** The bottom bar shared by all pages; null until the view exists. */
    var bottomBar: UnitBottomBar? = null

    /** The bar the displayed page drives (app.unit2.UnitFragment.getQuestionView). */
    val controller: UnitBottomBar?
        get() = bottomBar

    /** Completion requests of the pages, handed to the view model. */
    val completeTriggerSubject: PublishSubject<SingleUnitViewModel.UnitCompletionRequest> = PublishSubject.create()

    /** Answers typed into the question sheet (SubmitAnswerAction). */
    val answerSubmissions: PublishSubject<SingleUnitViewModel.AnswerSubmission> = PublishSubject.create()

    var questionSheet: Sheet? = null
    val sheetState = SheetStateHolder()

    /** Set while the screen is paused; the next page selection then leaves the pager alone. */
    var wasPaused = false

    /** Set when a unit was completed; the next course load moves on once (RefreshAction). */
    var lastCompleted = false

    val currentUnit: CourseUnit?
        get() = if (::adapter.isInitialized) adapter.itemAt(binding.viewPager.currentItem) else null

    /** The displayed page; ViewPager2 tags its fragments "f" + item id (the position). */
    val currentFragment: UnitContainerFragment?
        get() = childFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? UnitContainerFragment

    fun currentContainer(): UnitContainerFragment? = currentFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        action?.invoke()
        action = null
        val weakThis = WeakReference(this)
        bottomBar = UnitBottomBar(this, binding.unitScreen) { event -> WeakEventHandler(weakThis)(event) }
        binding.unitScreen.toolbar.rightButton.setOnClickListener { openMenu() }
        // Goes back one page; failures are ignored.
        binding.unitScreen.primaryButton.setOnClickListener {
            try {
                // The keyboard and progress are hidden even when already on the first page.
                dismissKeyboard()
                bottomBar?.setProgressVisible(false)
                if (binding.viewPager.currentItem >= 1) {
                    removeContentFragment()
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                }
            } catch (unused: Throwable) {
            }
        }
        binding.unitScreen.secondaryButton.setOnClickListener { navigateNext(true, true, false) }
        adapter = QuestionsPagerAdapter(this, viewModel)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.state.position = position
                val unit = currentUnit
                bottomBar?.currentUnit = unit
                if (unit != null) viewModel.state.unitId = unit.id
                // Once the pager has attached the page, it is displayed and the others suspended; not once the player was left.
                binding.viewPager.post { weakThis.get()?.takeIf { it.isAdded }?.showSelectedPage() }
            }
        })
        viewModel.loadCourse().subscribe({ loaded ->
            val first = binding.viewPager.adapter == null
            // Found before the pager attaches: its first page selection moves the unit id to page 0.
            val opened = UnitIndexFinder(viewModel)(loaded.second)
            // A unit the course does not hold is reported and the player left (UnitFoundCheck).
            if (!UnitFoundCheck(viewModel)(opened)) return@subscribe
            OnCourseLoaded(this)(loaded)
            if (first) PageSelectedHandler(this)(opened)
        }, { error ->
            ErrorMessageShower(this)(Nullable(error))
            CancelLoadingHandler(viewModel)(Nullable(error))
        }).addToDisposables(disposables)
        viewModel.errors.subscribe { ErrorMessageShower(this)(Nullable(it)) }.let { Disposable.fromAction(it::dispose) }.addToDisposables(disposables)
        completeTriggerSubject
            .flatMap { request ->
                viewModel.completeUnit(request).onErrorReturnItem(SingleUnitViewModel.UnitCompletionResult(request, false))
                    .doOnSubscribe { ShowUpdateHandler(this)(true) }.doOnTerminate { ShowUpdateHandler(this)(false) }
            }
            .subscribe(AnswerResultHandler(this, weakThis)) { }
            .addToDisposables(disposables)
    }

    /** Displays the selected page and suspends the pages the pager keeps beside it. */
    fun showSelectedPage() {
        val current = currentFragment
        for (fragment in childFragmentManager.fragments) {
            if (fragment !is UnitContainerFragment) continue
            if (fragment == current) fragment.pauseChild() else fragment.suspendChild()
        }
    }

    override fun onPause() {
        wasPaused = true
        super.onPause()
    }

    override fun onDestroyView() {
        bottomBar = null
        questionSheet = null
        super.onDestroyView()
    }

    /** Moves to the next unit, or leaves the player after the last one. */
    fun goNext() {
        navigateNext(true, false, false)
    }

    /**
     * Moves the pager one page on. Past the last page the player closes unless stayOnLast.
     */
    fun navigateNext(animated: Boolean, stayOnLast: Boolean, keepKeyboard: Boolean) {
        if (!keepKeyboard) dismissKeyboard()
        bottomBar?.setProgressVisible(false)
        val pager = binding.viewPager
        val next = pager.currentItem + 1
        if (next < adapter.itemCount) {
            removeContentFragment()
            pager.setCurrentItem(next, animated)
        } else if (!stayOnLast) {
            navigateBack()
        }
    }

    /** Hides the displayed page's content before the pager leaves it. */
    fun removeContentFragment() {
        currentFragment?.setPlaceholderVisible(false)
    }

    /** The toolbar's menu button (ToolbarClickListener): back to the course's unit list. */
    fun openMenu() {
        navigateBack()
    }

    /** The question controls of the displayed page, if it shows a question. */
    fun findContentFragment(context: Context): QuestionViewHost? =
        currentFragment?.childFragmentManager?.fragments?.firstOrNull { it is QuestionViewHost } as? QuestionViewHost

    fun showQuestionSheet(state: Sheet.SheetState?) {
        sheetState.question = state
        if (state == null) questionSheet?.dismiss()
    }

    fun showFeedbackSheet(state: Sheet.SheetState?) {
        sheetState.feedback = state
    }

    /** After a completion: records it and moves on once the course reloads. */
    fun showCompletedSheet(result: SingleUnitViewModel.UnitCompletionResult) {
        lastCompleted = result.isSuccess
        currentFragment?.let { ReviewSheetAction(it)() }
    }

    /** The open sheets' states, kept across view recreation. */
    class SheetStateHolder {
        var question: Sheet.SheetState? = null
        var feedback: Sheet.SheetState? = null

        fun reset() {
            question = null
            feedback = null
        }
    }
}
