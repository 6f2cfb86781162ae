/*
 * Builds the admin statistics screen from one shared stream: each reload (the initial trigger or a
 * controller refresh) restarts a merge of the user-page and user-config requests, and the
 * resulting ProfileAndStats items drive the stats rows, the users-button container and the counts
 * given to the RefreshController. Users-button clicks read the latest item before opening the
 * users screen, and toolbar back clicks call logout and darken the status bar.
 */
package admin.stats

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams

import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentAdminViewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.rx.withTransformer
import app.player.ui.EmptyOrErrorView
import app.feedback.RefreshController
import app.rx.ErrorRelay
import app.rx.SharedStream
import app.rx.NonZeroCounterFlow
import app.rx.asSafeFlow
import app.sharing.CreateOnceFirstSubscriber


class AdminViewFragment : StatusBarFragment(R.layout.fragment_admin_view) {

    private val viewModel: AdminViewModel by viewModel()
    /**
     * Rewritten by ErrorVisibilityHandler on each callback; while it is true, later callbacks that
     * still report an error keep the stats container hidden.
     */
    var hasError = false
    val binding: FragmentAdminViewBinding by FragmentViewBindingDelegate(this, FragmentAdminViewBinding::bind)
    val statisticsContainer: ViewGroup get() = binding.statisticsContainer
    lateinit var viewsHandler: RefreshController

    /**
     * Animates the visibility and position of the admin view controls based on their current visibility.
     * @param show The visibility of the admin view button container.
     * @param animate Whether to animate the controls.
     */
    fun animateControls(show: Boolean, animate: Boolean) {
        // A zero duration lets onViewCreated hide the container at once, and the end action still
        // runs.
        val duration = if (animate) {
            resources.getInteger(R.integer.profile_admin_animation_duration)
        } else {
            0
        }.toLong()
        val visibilityAlpha = if (show) 1f else 0f
        val translationY = if (show) resources.getDimension(R.dimen.admin_view_users_button_container_height) else 0f

        binding.viewUsersButtonContainer.animate()
            .setDuration(duration)
            .alpha(visibilityAlpha)
            .withStartAction {
                // Shown before a fade-in and set GONE only after a fade-out, so both fades stay
                // visible.
                if (show) binding.viewUsersButtonContainer.visibility = View.VISIBLE
            }
            .withEndAction {
                if (!show) binding.viewUsersButtonContainer.visibility = View.GONE
            }

        binding.swipeRefreshLayout.animate()
            .translationY(translationY)
            .setDuration(0)

        binding.swipeRefreshLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = translationY.toInt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.statsScrollView, null)

        animateControls(false, false)
        // Stays hidden until stats or a clean refresh arrive.
        statisticsContainer.visibility = View.GONE

        val statsEmptyView = EmptyOrErrorView.create(binding.root,
                R.drawable.ic_info_no_results,
                labelText = getString(R.string.domain_statistics_unavailable))
        val errorView = EmptyOrErrorView.create(binding.root, R.drawable.ic_error_general, labelText = getString(R.string.domain_statistics_network_error))
        viewsHandler = RefreshController(statsEmptyView, errorView, binding.swipeRefreshLayout, getString(R.string.tap_to_retry), disposables)

        // Read before clearing, so only the first view created with this view model animates its
        // controls and gets compact rows.
        val initialLoad = viewModel.initialLoad
        viewModel.initialLoad = false

        // Loads on start and on every retry
        val initialTrigger = SharedStream.just(Unit)
        val reloads = SharedStream.merge(viewsHandler.getRefreshState(), initialTrigger, null, null)
        val usersClicks = binding.viewUsersButton.clicks().asSafeFlow()
        val backClicks = binding.toolbar.leftButton.clicks().asSafeFlow()

        val loadingRelay = NonZeroCounterFlow()
        val errorRelay = ErrorRelay()
        // Each request fills only its own half of ProfileAndStats, and only the stats request is
        // wrapped by loadingRelay.
        val profileUpdates = viewModel.useCase.getUserPages(true).map { profile -> AdminViewModel.ProfileAndStats(profile.value, null) }
        val statsUpdates = viewModel.useCase.getUserConfig().map { stats -> AdminViewModel.ProfileAndStats(null, stats) }
            .withTransformer(loadingRelay)
        // switchMap drops the running merge on each reload and subscribes a fresh one, which
        // starts again from the seed item.
        val profileWithStats = StatsCombiner(profileUpdates, statsUpdates, errorRelay).let { combiner -> SharedStream(reloads.source.switchMap { combiner(it).source }, CreateOnceFirstSubscriber) }
        // withLatestFrom ignores clicks until profileWithStats has emitted; after that,
        // UsersButtonHandler opens the users screen for each paired click.
        val usersNavigation = usersClicks.source.withLatestFrom(profileWithStats.source) { click, data -> ProfileStatsPredicate(click, data) }
            .doOnNext(UsersButtonHandler(viewModel))
            .map(BooleanSink)
        val backNavigation = backClicks.map(RefreshHandler(viewModel))
        val loading = loadingRelay.asSafeFlow()
        val errors = errorRelay.errorStates()

        disposables.add(profileWithStats.subscribeOnNext(StatsRowsUpdater(this, initialLoad)))
        disposables.add(usersNavigation.subscribe())
        disposables.add(profileWithStats.doOnNext(ProfileStateHandler(this, initialLoad)).subscribe())

        // HasContentFilter drops profile-only items, and skip(1) discards the first count, which
        // on the first load is the 0 from the seed item.
        val statsCount = profileWithStats.filter(HasContentFilter).map(StatsCountMapper).let { SharedStream(it.source.skip(1), it.sharingStrategy) }
        viewsHandler.refreshCallback = ErrorVisibilityHandler(this)
        viewsHandler.subscribe(SharedStream.just(RefreshController.DefaultRefreshParams(true, true)), statsCount, loading, errors)
        disposables.add(backNavigation.subscribeOnNext(RetryHandler(this)))
    }
}
