/*
 * Shows a course's details and hosts its tab fragments. The tab layout swaps in a new child
 * fragment for each selected tab, and the children call back into this host to load, open,
 * download and clear units or to get the rules streams, all through one lazily created
 * CourseUnitViewModel. courseArg and courseIdArg must be set before onCreate. Loading, opening and
 * rules handlers return early while courseArg is null, and subscriptions go into the base
 * fragment's disposables.
 */
package coursedetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.course.item.CourseItemBinder
import app.course2.AccessState
import app.course3.Course
import app.media.DialogBuilder
import app.screen.TextFormatter
import app.cytator.CytaTorFragment
import app.fragments.RulesHost
import app.rx.asSafeFlow
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nullable.Nullable
import app.coursecontent.CourseContentViewModel
import app.coursecontent.CourseContentViewModel.TabEvent
import app.coursecontent.CourseContentViewModel.TabRefreshParams
import app.sharedfiles.SharedFilesFragment
import app.task.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.subjects.PublishSubject
import app.core.util.ErrorReporter
import app.rx.addToDisposables
import courses.unitlist.CourseUnitListFragment
import courses.unitlist.CourseUnitViewModel
import courses.unitlist.ErrorResultLogger
import courses.unitlist.UnitList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import screens.UnitListHost
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.binding.CourseDescriptionBinding

/**
 * COURSE_DETAILS: the course's picture, progress and description, and its tabs (shared files, units). The
 * factory's set-up action ([CourseDetailsAssigner]) gives it the course before it is created; the
 * tabs take the course id from its [CourseContentViewModel].
 */
class CourseDetailsFragment : BaseFragment(R.layout.course_description), UnitListHost, RulesHost {

    private val binding by FragmentViewBindingDelegate(this, CourseDescriptionBinding::bind)

    /**
     * -1 means not set. onCreate copies this value into the content view model, so it must be
     * assigned before then.
     */
    var courseIdArg: Int = -1

    var courseArg: Course? = null

    private val errorReporter by inject<ErrorReporter>()

    /** Each tab's title and fragment. */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.course_tab_files to ::SharedFilesFragment,
        R.string.course_tab_units to ::CourseUnitListFragment,
        R.string.course_tab_rules to ::CytaTorFragment,
    )

    /** Load states the tabs report (first load, pull-to-refresh). */
    val tabRefreshes: PublishSubject<TabRefreshParams> = PublishSubject.create()

    /**
     * Keyed by tab; a later call with the same key replaces the earlier listener.
     */
    private val tabListeners = mutableMapOf<String, (TabEvent) -> Unit>()

    /** The tab under [key] takes the work handed to it through [listener]. */
    fun setTabListener(key: String, listener: (TabEvent) -> Unit) {
        tabListeners[key] = listener
    }

    override var hasDownloads = false

    /**
     * loadUnits delivers results only to the listener under "UNIT_LIST", so nothing reaches the
     * list until that key is registered.
     */
    private val resultListeners = mutableMapOf<String, (CourseUnitViewModel.UnitListResult) -> Unit>()

    /**
     * Created on first use, so every tab's call shares one instance and the course data it last
     * loaded.
     */
    private val units by lazy { getViewModel<CourseUnitViewModel>() }

    override fun setResultListener(requestKey: String, listener: (CourseUnitViewModel.UnitListResult) -> Unit) {
        resultListeners[requestKey] = listener
    }

    override fun loadUnits(refresh: Boolean) {
        val course = courseArg ?: return
        // Results switch to the main thread before the listener runs. An error is logged through
        // ErrorResultLogger only when the unit list fragment is the one in the tab container;
        // otherwise it is dropped.
        units.loadUnits(course, refresh).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultListeners["UNIT_LIST"]?.invoke(it) }, { error ->
                (childFragmentManager.findFragmentById(R.id.container_course_tabs) as? CourseUnitListFragment)?.let { ErrorResultLogger(it)(Nullable(error)) }
            })
            .addToDisposables(disposables)
    }

    override fun openUnit(unit: UnitList.UnitAndIndex) {
        val course = courseArg ?: return
        // Once the unit's progress arrives, its access state goes to the dialog. AccessGranted
        // shows nothing, and any other state explains why the unit stays closed.
        units.openUnit(course, unit.unit, unit.index).subscribe({ showAccess(it.accessState) }, { errorReporter.reportException(it) }).addToDisposables(disposables)
    }

    private val dialogs by inject<DialogBuilder>()

    private val accessText by inject<TextFormatter>()

    private fun showAccess(status: AccessState) = dialogs.showAccess(status, accessText)

    override fun downloadAll() {
        // Fetches only the units from the last loadUnits result; before any load it completes at
        // once without downloading anything.
        units.downloadAll().subscribe({}, { errorReporter.reportException(it) }).addToDisposables(disposables)
    }

    override fun clearUnit(unit: UnitList.UnitAndIndex) {
        // Once the content is removed, the list reloads without refresh so the row's downloaded
        // mark is updated.
        units.clearUnit(unit.unit.itemId).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadUnits(false) }, { errorReporter.reportException(it) }).addToDisposables(disposables)
    }

    private val rulesRequests = PublishSubject.create<CourseUnitViewModel.Request>()

    /**
     * Requests from the rules tab are pushed into rulesRequests, which the stream built in
     * registerHandler turns into loads.
     */
    override val eventSink = RulesHost.EventSink<CourseUnitViewModel.Request> { rulesRequests.onNext(it) }

    override fun getViewModel() = units

    /** Each rules load request reloads the course's units; the handler gets the course with them. */
    override fun registerHandler(key: String, handler: (RulesHost.Output) -> Unit) {
        val course = courseArg ?: return
        val refreshing = BehaviorSubject.createDefault(false)
        val errors = PublishSubject.create<Nullable<Throwable?>>()
        // Each request sets refreshing, and switchMap drops a load still running when a newer
        // request arrives. A failed load emits its error, clears refreshing and ends empty, so the
        // outer stream keeps taking requests. A successful load clears refreshing after moving to
        // the main thread.
        val sections = rulesRequests.doOnNext { refreshing.onNext(true) }
            .switchMap { request ->
                units.loadUnits(course, request.refresh).map { course to it.units }
                    .doOnError { errors.onNext(Nullable(it)); refreshing.onNext(false) }.onErrorResumeNext { Observable.empty() }
            }
            .observeOn(AndroidSchedulers.mainThread()).doOnNext { refreshing.onNext(false) }
        // PublishSubject keeps no past values, so only requests sent while these flows are
        // collected reach them.
        handler(RulesHost.Output(sections.asSafeFlow(), refreshing.asSafeFlow(), errors.asSafeFlow()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per creation, so a courseIdArg set after this point does not reach the tabs.
        getViewModel<CourseContentViewModel>().courseArgs.courseId = courseIdArg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        // Tabs are added unselected, so adding them fires no selection before the listener below
        // is attached.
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
        // Only a fresh start selects the first tab. After recreation, the fragment manager
        // restores the child fragment itself.
        if (savedInstanceState == null) tabLayout.getTabAt(0)?.select()
        // Without a course the tabs still appear, but the description, progress and picture stay
        // unset.
        val course = courseArg ?: return
        binding.textDescription.text = course.styledDescription
        CourseItemBinder.bindProgress(binding.progressbar, binding.progressPercentage, binding.imageStatus, course)
        CourseItemBinder.loadImage(binding.image, course.imageUrl)
    }
}

/** A unit or course that stays closed says why, as in the search results (with the prerequisites it waits for). */
fun DialogBuilder.showAccess(status: AccessState, accessText: TextFormatter) {
    // A granted state shows no dialog.
    if (status == AccessState.AccessGranted) return
    val label = accessText.formatLabel(status)
    // The message is markup: for a prerequisites rule, the label is followed by a line break and
    // the prerequisites' titles in bold.
    createDialog(message = if (status is AccessState.AccessDeniedPrerequisitesRule) "$label<br /><b>${accessText.formatTitles(status.prerequisites)}</b>" else label)
}
