/*
 * Shows a course's completion rules inside a parent that implements RulesHost, turning the host's
 * output into UnitSection rows for CytaTorAdapter. On view creation it attaches the adapter,
 * forwards refresh requests to the host's event sink, and registers a RULES handler that
 * subscribes to the host's sections, refreshing and error streams. Each sections emission is
 * rebuilt into one ordered list: ordering header, completion rule with any matched units, score
 * rule with any matched tests, then prerequisite groups. Without a RulesHost parent the list stays
 * empty.
 */
package app.cytator

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.ErrorReporter
import app.course.units.UnitSection
import app.course2.AssignmentScope
import app.course2.CompletionRule
import app.rx.addToDisposables
import app.coursetabs.BaseListFragment
import app.fragments.RulesHost
import app.prerequisites.prerequisiteGroups
import app.rx.SharedStream
import app.rx.asSafeFlow
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentCourseCompletionRulesBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import courses.unitlist.CourseUnitViewModel as UnitListViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CytaTorFragment : BaseListFragment(R.layout.fragment_course_completion_rules) {
    private val binding by  viewBinding(FragmentCourseCompletionRulesBinding::bind)
    private val logger: ErrorReporter by inject()
    /**
     * Set only when the parent is a RulesHost; the shown code reads it only inside that branch.
     */
    private lateinit var viewModel:UnitListViewModel
    private val adapter by lazy {
        CytaTorAdapter(this)
    }
    /**
     * Each emission asks the host for a load using the view model's current request as it stands.
     */
    private val refreshSignal = PublishSubject.create<Unit>()
    override val recyclerView: RecyclerView
        get() = binding.recyclerView
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    override fun onBackPressed(): Boolean {
        val rulesHost = parentFragment as? RulesHost
        if (rulesHost != null) {
            return rulesHost.onBackPressed()
        }
        super.onBackPressed()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val rulesHost = (parentFragment as? RulesHost)?: return
        // Re-registers RULES with an empty handler, replacing the one set in onViewCreated that
        // writes to this view's binding and adapter.
        rulesHost.registerHandler("RULES"){}
    }

    override fun bindViews(view: View, otherView: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter
        val rulesHost = parentFragment as? RulesHost
        if (rulesHost != null) {
            viewModel = rulesHost.getViewModel()
            // A plain signal passes the request unchanged, while a swipe first turns refresh and
            // force on and loadMore and silent off on that same request object before it reaches
            // the event sink.
            SharedStream.merge(
                refreshSignal.map { viewModel.state.request }.asSafeFlow(),
                binding.swipeRefreshLayout.refreshes().asSafeFlow().map {
                    viewModel.state.request.apply {
                        refresh = true
                        force = true
                        loadMore = false
                        silent = false
                    }
                }
            ).subscribeOnNext { rulesHost.eventSink.emit(it) }
                .addToDisposables(disposables)
            // Each sections emission becomes one list; with no context or no enrollment that list
            // is empty and the adapter is cleared.
            rulesHost.registerHandler("RULES") { output ->
                output.sections.map { detail ->
                    val ctx = context ?: return@map emptyList()
                    val (course, units) = detail
                    val rules = course.enrollment ?: return@map emptyList()
                    val items = mutableListOf<UnitSection>()
                    // allowRetake true selects the sequential-order text; false or null selects
                    // the any-order text.
                    val enrollString = if(rules.allowRetake == true) {
                        ctx.getString(R.string.rules_units_in_sequential_order)
                    }
                    else {
                        ctx.getString(R.string.rules_units_in_any_order)
                    }
                    items.add(UnitSection(UnitSection.RULE_HEADER, enrollString))
                    // A null completionRule counts as unknown and, like all_units, adds no unit
                    // rows; certain_units and test_passed add UNIT_RULE rows matched from the
                    // prerequisites against the course units, and unit_percentage puts
                    // passPercentage, or 0 when null, into the text.
                    val (rulesString, prerequisites) = when(rules.completionRule ?: CompletionRule.unknown) {
                        CompletionRule.unknown, CompletionRule.all_units -> {
                            ctx.getString(R.string.rules_units_all) to listOf<UnitSection>()
                        }
                        CompletionRule.certain_units -> {
                            ctx.getString(R.string.rules_required_units) to
                                    UnitSection.matchUnits(UnitSection.UNIT_RULE, rules.prerequisites ?: emptyList(), units)
                        }
                        CompletionRule.unit_percentage -> {
                            String.format(ctx.getString(R.string.rules_units_percent), rules.passPercentage ?: 0) to listOf<UnitSection>()
                        }
                        CompletionRule.test_passed -> {
                            ctx.getString(R.string.rules_required_test) to
                                    UnitSection.matchUnits(UnitSection.UNIT_RULE, rules.prerequisites ?: emptyList(), units)
                        }
                    }

                    items.add(UnitSection(UnitSection.COURSE_RULE, rulesString))
                    items.addAll(prerequisites)
                    val rule = rules.ruleScope ?: AssignmentScope.unknown
                    val (rulesString2, prerequisites2) = when(rule) {
                        AssignmentScope.unknown, AssignmentScope.all_tests_assignments -> {
                            ctx.getString(R.string.rules_score_by_tests_assignments) to listOf<UnitSection>()
                        }
                        AssignmentScope.tests_only -> {
                            ctx.getString(R.string.rules_score_by_tests_only) to listOf<UnitSection>()
                        }
                        AssignmentScope.specific_tests_assignments -> {
                            ctx.getString(R.string.rules_score_required) to
                                    UnitSection.matchUnits(UnitSection.TEST_RULE, rules.sections ?: emptyList(), units)
                        }
                    }
                    // The default score text appears only for courses with assessments, while
                    // tests_only and specific_tests_assignments always add their score row, the
                    // latter followed by TEST_RULE rows matched from sections.
                    if(rule == AssignmentScope.unknown || rule == AssignmentScope.all_tests_assignments) {
                        if(course.hasAssessments) {
                            items.add(UnitSection(UnitSection.SCORE_RULE, rulesString2))
                            items.addAll(prerequisites2)
                        }
                    }
                    else {
                        items.add(UnitSection(UnitSection.SCORE_RULE, rulesString2))
                        items.addAll(prerequisites2)
                    }
                    // Groups are alternatives: the rows of a group share one random id, and each
                    // group after the first is preceded by a bold "or" separator carrying that
                    // group's id. For groups [[a, b], [c]] the rows are the prerequisites heading,
                    // a, b, or, c.
                    prerequisiteGroups(rules)?.takeIf { it.isNotEmpty() }?.let { prerequisites ->
                        items.add(UnitSection(UnitSection.PREREQUISITE, ctx.getString(R.string.rules_prerequisites)))
                        prerequisites.forEachIndexed { index, list ->
                            val prerequisiteId = UUID.randomUUID()
                            if(index != 0) items.add(UnitSection(UnitSection.PREREQUISITE_SEPARATOR, "<b>${ctx.getString(R.string.or)}</b>", prerequisiteId))
                            items.addAll(list.map { UnitSection(UnitSection.PREREQUISITE, it, prerequisiteId) })
                        }
                    }
                    items
                }.subscribeOnNext { units ->
                    adapter.items = units
                    // The whole list is swapped, so the full data-set notification is needed
                    // before the adapter state moves to 1.
                    adapter.notifyDataSetChanged()
                    adapter.setState(1)
                }.addToDisposables(disposables)
                output.refreshing.subscribeOnNext{
                    binding.swipeRefreshLayout.isRefreshing = it
                }.addToDisposables(disposables)
                // Only errors carrying a value are reported; the screen itself is not changed.
                output.error.subscribeOnNext {
                    it.value?.let {
                        logger.reportException(it)
                    }
                }.addToDisposables(disposables)
            }
            // Sent only after registerHandler has run, so the first request follows the handler
            // setup.
            refreshSignal.onNext(Unit)
        }
        // The listener is called whether or not a RulesHost parent was found.
        viewCreatedListener?.invoke(this)
    }
}
