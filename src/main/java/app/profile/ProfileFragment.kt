/*
 * Builds the profile screen: it binds toolbar, lists and click listeners, then merges an initial
 * trigger with swipe-to-refresh into one trigger stream. Each trigger loads the user profile and
 * derives its event items, and helper consumers write the results back into this fragment's views,
 * subjects and flags. Badges and events go through BehaviorSubjects that feed the two adapters, so
 * producers never touch adapters directly. Several helpers read and write public state here
 * (hasScrolled, currentStats, subjects, adapters). All of that state must exist before
 * onViewCreated subscribes them.
 */
package app.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.badges.BadgeAdapter
import app.badges.BadgeItemViewModel
import admin.stats.StatusBarFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentProfileBinding
import com.ixnolor.android.core.application.legacy.util.view.RoundedProgressBar
import com.jakewharton.rxbinding4.view.clicks
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.config.AppConfig
import app.rx.addToDisposables
import app.player.ui.EmptyOrErrorView
import app.ui.events.UserEventAdapter
import events.UserEventItem
import app.feedback.RefreshController
import app.listeners.FragmentClickListener
import app.media.ImageLoader
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.course.progress.ProgressStatus
import app.course.progress.UnitCounters
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import statistics.percentages

class ProfileFragment:StatusBarFragment(R.layout.fragment_profile) {

    val profileSettings by inject<AppConfig>()

    /**
     * Assigned in onViewCreated; any access before that throws.
     */
    lateinit var viewsHandler: RefreshController
    /**
     * Holds the latest badge list for the badges adapter's subscriber; UserProfileConsumer emits
     * into it.
     */
    var badgesSource:BehaviorSubject<List<BadgeItemViewModel>> = BehaviorSubject.create()
    val badgesAdapter = BadgeAdapter(this)
    val eventsAdapter = UserEventAdapter(this)
    /**
     * Read and rewritten by LoadingStateHandler on each refresh state change.
     */
    var hasScrolled = false
    /**
     * Receives capped event lists from EventsConsumer and feeds the events adapter.
     */
    var eventsSource:BehaviorSubject<List<UserEventItem>> = BehaviorSubject.create()

    val binding by FragmentViewBindingDelegate(this, FragmentProfileBinding::bind)
    val profileViewModel by viewModel<ProfileViewModel>()
    /**
     * Set by UserProfileConsumer only when the profile carries stats; otherwise the previous value
     * stays.
     */
    var currentStats:UnitCounters? = null
    val imageLoader by inject<ImageLoader>()

    /**
     * Hides each stat row whose count is null, then binds all four bars. A missing percentage or
     * count is bound as 0.
     */
    fun bindStats (stats:UnitCounters, animateCounters:Boolean) {
        val views = binding
        views.containerProfileStatsCompleted.visibility = if (stats.completed != null) View.VISIBLE else View.GONE
        views.containerProfileStatsInProgress.visibility = if (stats.inProgress != null) View.VISIBLE else View.GONE
        views.containerProfileStatsNotStarted.visibility = if (stats.notStarted != null) View.VISIBLE else View.GONE
        views.containerProfileStatsNotPassed.visibility = if (stats.failed != null) View.VISIBLE else View.GONE
        bindProgress(views.profileStatsCompletedPercent, views.profileStatsCompletedProgressBar,
            percentages(stats)[ProgressStatus.COMPLETED] ?: 0,
            stats.completed ?: 0, profileViewModel.hasPendingRequest, animateCounters)
        bindProgress(views.profileStatsInProgressPercent, views.profileStatsInProgressProgressBar,
            percentages(stats)[ProgressStatus.IN_PROGRESS] ?: 0,
            stats.inProgress ?: 0, profileViewModel.hasPendingRequest, animateCounters)
        bindProgress(views.profileStatsNotStartedPercent, views.profileStatsNotStartedProgressBar,
            percentages(stats)[ProgressStatus.NOT_STARTED] ?: 0,
            stats.notStarted ?: 0, profileViewModel.hasPendingRequest, animateCounters)
        bindProgress(views.profileStatsNotPassedPercent, views.profileStatsNotPassedProgressBar,
            percentages(stats)[ProgressStatus.FAILED] ?: 0,
            stats.failed ?: 0, profileViewModel.hasPendingRequest, animateCounters)
    }

    /**
     * The bar always gets the percentage. The text shows either the raw count or the percentage,
     * depending on the flag. With percentage 40 and count 12, the text is "12" when the flag is
     * true and "40%" when it is false.
     */
    fun bindProgress (completedText: TextView, completedBar: RoundedProgressBar,
                      completedProgress:Int, progress:Int,
                      unitsRegex: Boolean, animate:Boolean) {
        completedBar.updateProgress(completedProgress, animate)
        if (unitsRegex) {
            completedText.text = "$progress"
        } else {
            completedText.text = "$completedProgress%"
        }
    }

    fun setBadgesContainerVisible(value:Boolean) {
        binding.containerAchievementsBadges.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setLevelContainerVisible(value:Boolean) {
        binding.containerAchievementsLevel.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setPointsVisible(value:Boolean) {
        val views = binding
        views.profilePointsImage.visibility = if (value) View.VISIBLE else View.GONE
        views.profilePointsNumber.visibility = if (value) View.VISIBLE else View.GONE
        views.profilePointsTitle.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setBadgesRecyclerVisible(value:Boolean) {
        binding.badgesRecyclerViewGroup.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Switches the section and all four sub-parts together; callers then override single parts as
     * needed.
     */
    fun setAchievementsVisible(visible:Boolean) {
        binding.achievementsSectionGroup.visibility = if (visible) View.VISIBLE else View.GONE
        setLevelContainerVisible(visible)
        setBadgesContainerVisible(visible)
        setPointsVisible(visible)
        setBadgesRecyclerVisible(visible)
    }

    /**
     * Order matters here: viewsHandler and both adapters are set up before the streams that use
     * them are subscribed.
     */
    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding
        // Falls back to the nav_profile string when there is no profile or its displayName is
        // null.
        views.toolbarTop.title = (if (profileViewModel.userProfile != null) {
            profileViewModel.userProfile?.displayName ?: getString(R.string.nav_profile)
        } else {
            getString(R.string.nav_profile) })
        views.toolbarTop.leftButtonDrawable = ContextCompat.getDrawable(views.toolbarTop.context, R.drawable.ic_toolbar_back)
        views.toolbarTop.leftButtonTint = ContextCompat.getColor(views.toolbarTop.context, R.color.admin_view_back_button_color)
        views.toolbarTop.titleColor = ContextCompat.getColor(views.toolbarTop.context, R.color.admin_view_title_color)
        views.toolbarTop.backgroundColor = ContextCompat.getColor(views.toolbarTop.context, R.color.admin_bar_color)
        views.settingsGroup.visibility = View.GONE
        // Stays hidden until a profile with non-empty badges makes UserProfileConsumer show it.
        views.badgesRecyclerViewGroup.visibility = View.GONE
        views.containerEvents.visibility = if (profileViewModel.userProfile != null) View.VISIBLE else View.GONE
        val emptyView = EmptyOrErrorView.create(views.root, R.drawable.ic_error_general,
            labelText = getString(R.string.domain_user_network_error))
        // Shares the fragment's disposables, so its subscriptions are released together with the
        // ones below.
        viewsHandler = RefreshController(errorView = emptyView, swipeRefresh = views.profileRefreshLayout,
            defaultRetryLiteral = getString(R.string.tap_to_retry), disposable = disposables)
        views.recyclerViewBadges.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = badgesAdapter
        }
        views.containerEvents.visibility = if (profileViewModel.userProfile != null) View.VISIBLE else View.GONE
        views.recyclerViewEvents.run {
            // Vertical scrolling is turned off on the events list itself.
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false
            }
            setHasFixedSize(true)
            adapter = eventsAdapter
        }
        views.profileActionButton.setOnClickListener(FragmentClickListener(this, 0))
        // The badges adapter is bound through the subject with emptyList() as its default.
        badgesSource
            .observableWithDefault(emptyList())
            .subscribeOnNext(AchievementsListConsumer(this))
            .addToDisposables(disposables)
        // Event lists reach the events adapter by the same route.
        eventsSource
            .observableWithDefault(emptyList())
            .subscribeOnNext(BadgesListConsumer(this))
            .addToDisposables(disposables)
        // A single initial emission makes the profile load once without a user refresh; later
        // loads come from the refresh state.
        val initialTrigger = SharedStream.just(Unit)
        val scrollTrigger = SharedStream.merge(viewsHandler.getRefreshState(), initialTrigger, null, null)
            .doOnNext(RefreshTrigger(this))
        // Builds the view model's output streams from the refresh triggers and the back button clicks
        val backClicks = views.toolbarTop.leftButton.clicks().asSafeFlow()
        // The activity indicator and the error relay are handed to the loader, and their flows
        // become the isLoading and error outputs.
        val activityIndicator = NonZeroCounterFlow()
        val errorTracker = ErrorRelay()
        val userProfile = scrollTrigger.flatMap(UserProfileLoader(profileViewModel, activityIndicator, errorTracker))
        val events = userProfile.flatMap(ProfileEventsMapper(profileViewModel))
            .mapNotNull(EventItemsMapper(profileViewModel))
        val navigateBack = backClicks.map(BackPressedHandler(profileViewModel))
        // Built here rather than in the view model. The portal label comes from the config's
        // baseDomain.
        val output = ProfileViewModel.Output(userProfile, events, profileSettings.baseDomain(),
            errorTracker.errorStates(), activityIndicator.asSafeFlow(), navigateBack)
        output.userProfile
            .subscribeOnNext(UserProfileConsumer(this, output))
            .addToDisposables(disposables)
        output.events
            .subscribeOnNext(EventsConsumer(this))
            .addToDisposables(disposables)
        // Subscribing with no handler is what lets back clicks run through BackPressedHandler.
        output.onBackPressed
            .subscribe()
            .addToDisposables(disposables)
        viewsHandler.run {
            // Set before subscribe so that the first state change already reaches
            // LoadingStateHandler.
            refreshCallback = LoadingStateHandler(this@ProfileFragment)
            // Every trigger is turned into a user-initiated reload, and every error into code 0.
            subscribe(scrollTrigger.map(ReloadStateMapper),
                output.error.map(ErrorCodeMapper),
                output.isLoading, output.error)
        }
    }

    companion object {
        /**
         * Upper bound on the number of events shown, applied by EventsConsumer.
         */
        const val ACTIVITY_COUNT = 10
    }
}
