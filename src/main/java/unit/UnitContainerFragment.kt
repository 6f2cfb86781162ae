/*
 * Hosts one unit page: it turns a stream of phases into a visibility layout or a child
 * UnitFragment, and passes lifecycle codes between the view model and that child. In onViewCreated
 * it restores or clears child fragments, then subscribes to refreshStream, fed by its own events
 * and the view model's refreshRelay. Each phase goes through StateUpdater and then either toggles
 * views or builds a child with progressState, which showFragment swaps in. pauseChild,
 * preloadChild, suspendChild and detachChildFragment write a code into viewModel.lifecycleState
 * and forward the matching call to the child. A code requested before attachment waits in
 * pendingState until onAttach.
 */
package unit

import android.content.Context
import android.os.Bundle
import android.view.View
import app.core.util.AppLogger
import app.course2.AccessState
import app.rx.SharedStream
import app.rx.addToDisposables
import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import app.task.BaseFragment
import app.unit2.UnitFragment
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.subjects.PublishSubject
import ui.binding.FragmentUnitContainerBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import welneria.animation.MorphAnimationFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

final class UnitContainerFragment : BaseFragment(R.layout.fragment_unit_container) {

    /**
     * Last phase delivered by the stream; it is compared to detect a change and read by pauseChild
     * for the keep-screen-on flag.
     */
    var phase: UnitContainerViewModel.UnitViewState? = null

    val binding: FragmentUnitContainerBinding by viewBinding(UnitContainerBinder)

    val viewModel: UnitContainerViewModel by viewModel()

    val progressState: MorphAnimationFactory by inject()

    private val resourceProvider: AppLogger by inject()

    /**
     * Computed once, on first use, from the unit id: id 7 gives "UNIT_7", and no unit gives
     * "UNIT_-1". The same tag is used to find a restored child in onViewCreated.
     */
    private val fragmentTag: String by lazy {
        val unit = viewModel.state.unit
        "UNIT_${unit?.id ?: -1}"
    }

    /**
     * Local refresh requests; a PublishSubject replays nothing, so only requests sent after the
     * subscription in onViewCreated reach the stream.
     */
    val events = PublishSubject.create<UnitContainerViewModel.RefreshParams>()

    /**
     * Held weakly so this fragment does not keep a replaced child alive; every reader handles
     * get() returning null.
     */
    var currentFragment: WeakReference<UnitFragment?> =
        WeakReference(null as UnitFragment?)

    // Phase requested before the fragment was attached; 1 means none
    private var pendingState: Int = 1

    /**
     * Commits the child synchronously and carries the current lifecycle over to it. Returns Unit
     * on success and null if any step throws, since every Throwable is caught and dropped.
     */
    fun showFragment(fragment: UnitFragment): Unit? {
        var result: Unit? = null
        try {
            val childFragmentManager = childFragmentManager
            val beginTransaction = childFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.container_unit, fragment, fragmentTag)
            beginTransaction.setReorderingAllowed(true)
            beginTransaction.commitNow()
            // The old child's code is read before currentFragment is overwritten; it is 0 when
            // there is no old child.
            val unitFragment = currentFragment.get()
            val value = unitFragment?.getState()?.lifecycleState ?: 0
            this.currentFragment = WeakReference(fragment)
            val currentCode = viewModel.lifecycleState
            val replaced = viewModel.phaseCode
            // Re-applies a code when the container's code differs from phaseCode or the old child
            // had a code. Code 2 on either side takes priority and pauses the new child; otherwise
            // code 4 on either side detaches it. Example: container code 3, phaseCode 3 and old
            // child 2 lead to pauseChild and phaseCode 2.
            if (currentCode != replaced || value != 0) {
                if (currentCode != 2 && value != 2) {
                    if (currentCode == 4 || value == 4) {
                        detachChildFragment()
                        viewModel.phaseCode = 4
                    }
                } else {
                    pauseChild()
                    viewModel.phaseCode = 2
                }
            }
            // Through these helpers, progressSpinner and groupProgress are hidden and
            // containerUnit, which holds the child, is shown.
            setContentVisible(false)
            setProgressVisible(false)
            setPlaceholderVisible(true)
            result = Unit
        } catch (ignored: Throwable) {
        }
        return result
    }

    /**
     * Toggles groupProgress, which is shown together with progressBar updates while a download
     * reports progress.
     */
    fun setProgressVisible(visible: Boolean) {
        val groupProgress = binding.groupProgress
        groupProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Toggles containerUnit, the container that showFragment replaces the child in.
     */
    fun setPlaceholderVisible(visible: Boolean) {
        val containerUnit = binding.containerUnit
        containerUnit.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Toggles progressSpinner, which is visible right after view creation and while a download has
     * no progress value.
     */
    fun setContentVisible(visible: Boolean) {
        val progressSpinner = binding.progressSpinner
        progressSpinner.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPlaceholderVisible(false)
        setProgressVisible(false)
        setContentVisible(true)
        // A child restored under fragmentTag is reused only when its pagerPosition is above -1. It
        // is given the current position, and unless the phase is Downloading its container is
        // shown at once.
        val fragmentByTag = childFragmentManager.findFragmentByTag(fragmentTag)
        val fragment = fragmentByTag as? UnitFragment
        if (fragment != null && fragment.getState().pagerPosition > -1) {
            fragment.position = viewModel.state.position
            this.currentFragment = WeakReference(fragment)
            if (viewModel.state.phase !is UnitContainerViewModel.UnitViewState.Downloading) {
                setContentVisible(false)
                setProgressVisible(false)
                setPlaceholderVisible(true)
            }
        } else {
            // Otherwise every leftover child is removed synchronously, so no stale page stays in
            // the container before the stream supplies a new one.
            val beginTransaction = childFragmentManager.beginTransaction()
            for (f in childFragmentManager.fragments) {
                beginTransaction.remove(f)
            }
            beginTransaction.commitNow()
        }
        // Refreshes come from this fragment (first load, restored pages) and from the view model
        // (the page became displayed while its download was missing).
        val triggers = SharedStream(Observable.merge(events, viewModel.refreshRelay), CreateOnceFirstSubscriber)
        // Each phase is applied to the view model by StateUpdater on the main thread before the
        // subscriber lays out the views; the subscription is disposed with disposables.
        viewModel.refreshStream.run(triggers)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { StateUpdater(viewModel)(it) }
            .subscribe { phase ->
                if (phase != this.phase) {
                    // The keep-screen-on flag changes only when the phase changes: it is set while
                    // Downloading and cleared otherwise.
                    setFullscreen(phase is UnitContainerViewModel.UnitViewState.Downloading)
                }
                // Stored before branching, so every phase is recorded.
                this.phase = phase
                when (phase) {
                    is UnitContainerViewModel.UnitViewState.Placeholder -> {
                        setPlaceholderVisible(false)
                        setProgressVisible(false)
                        setContentVisible(true)
                    }
                    is UnitContainerViewModel.UnitViewState.Downloading -> {
                        // A progress value shows the bar and its label; with no value, the spinner
                        // is shown instead.
                        val download = phase.progress
                        setPlaceholderVisible(false)
                        if (download != null) {
                            setContentVisible(false)
                            setProgressVisible(true)
                            binding.progressBar.progress = download.progress
                            binding.textProgress.text = getString(R.string.unit_downloading)
                        } else {
                            setContentVisible(true)
                            setProgressVisible(false)
                        }
                    }
                    is UnitContainerViewModel.UnitViewState.NoAccess ->
                        showFragment(progressState.createTintAnimation(phase.accessStatus))
                    is UnitContainerViewModel.UnitViewState.Error -> {
                        // Download errors get the child from createTextAnimation; any other error
                        // gets the one from createResizeAnimation.
                        val error = phase.error
                        showFragment(
                            if (error is UnitContainerViewModel.DownloadPhase.Download) progressState.createTextAnimation()
                            else progressState.createResizeAnimation()
                        )
                    }
                    is UnitContainerViewModel.UnitViewState.Finished -> {
                        val course = viewModel.state.course
                        // With no course an error fragment is shown.
                        val unitFragment: UnitFragment = if (course == null) {
                            progressState.createResizeAnimation()
                        } else {
                            progressState.createShapeAnimation(course, phase.unit, phase.unitDownloadStatus)
                        }
                        // The position is set before showFragment commits the child. onStateReady
                        // is set only when a course exists, because ConfigureSheetAction takes the
                        // course.
                        unitFragment.position = viewModel.state.position
                        if (course != null) {
                            unitFragment.onStateReady = ConfigureSheetAction(course, phase.unit, viewModel.viewModelRef)
                        }
                        showFragment(unitFragment)
                    }
                }
            }.addToDisposables(disposables)
        // Sent after subscribing so the first load is not lost; both flags are false.
        this.events.onNext(UnitContainerViewModel.RefreshParams(false, false))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Applies a code requested while detached, then resets pendingState to 1 so it is applied
        // only once.
        if (this.pendingState != 1) {
            viewModel.lifecycleState = this.pendingState
            this.pendingState = 1
        }
    }

    /**
     * Defers to a parent BaseFragment; without one, it runs the default handling and reports the
     * press as consumed.
     */
    override fun onBackPressed(): Boolean {
        val baseFragment = parentFragment as? BaseFragment
        if (baseFragment == null) {
            super.onBackPressed()
            return true
        }
        return baseFragment.onBackPressed()
    }

    /**
     * Records code 2, or keeps it in pendingState when not added, and ends spinner loading. A
     * child at code 1 is preloaded first and then displayed; a child at 3 is displayed; a child at
     * any other code is left alone.
     */
    fun pauseChild() {
        setFullscreen(this.phase is UnitContainerViewModel.UnitViewState.Downloading)
        if (!isAdded) {
            // A pause requested while detached replaces any pending code.
            this.pendingState = 2
            return
        }
        viewModel.lifecycleState = 2
        binding.progressSpinner.endLoading()
        val unitFragment = currentFragment.get()
        if (unitFragment == null) {
            return
        }
        if (unitFragment.getState().lifecycleState == 1) {
            preloadChild()
        } else if (unitFragment.getState().lifecycleState != 3) {
            return
        }
        // Without a view, the request is queued through addAction instead of being called
        // directly.
        if (unitFragment.view != null) {
            unitFragment.displayUnit()
        } else {
            unitFragment.addAction(UnitFragment.UnitAction.DISPLAY)
        }
    }

    /**
     * Records code 3. When detached, it stores 3 only if nothing is pending, so a pending pause is
     * not replaced. Only a child at code 1 is preloaded.
     */
    fun preloadChild() {
        if (!isAdded) {
            if (this.pendingState == 1) {
                this.pendingState = 3
            }
            return
        }
        if (this.pendingState == 1) {
            viewModel.lifecycleState = 3
        }
        val unitFragment = currentFragment.get()
        if (unitFragment == null) {
            return
        }
        if (unitFragment.getState().lifecycleState != 1) {
            return
        }
        if (unitFragment.view != null) {
            unitFragment.preloadUnit()
        } else {
            unitFragment.addAction(UnitFragment.UnitAction.PRELOAD)
        }
    }

    fun detachChildFragment() {
        // Unlike pauseChild and preloadChild, a detached call here is dropped instead of kept
        // pending.
        if (!isAdded) {
            return
        }
        viewModel.lifecycleState = 4
        val unitFragment = currentFragment.get()
        // A child already at 4 is skipped; with no child, only the container code changes.
        val value = unitFragment?.getState()?.lifecycleState ?: 0
        if (value == 4) {
            return
        }
        if (unitFragment?.view != null) {
            unitFragment.destroyUnit()
        } else if (unitFragment != null) {
            unitFragment.addAction(UnitFragment.UnitAction.DESTROY)
        }
    }

    /**
     * Records code 3 and starts spinner loading, the reverse of the endLoading in pauseChild. A
     * child already at 3, or no child at all, gets no call.
     */
    fun suspendChild() {
        if (!isAdded) {
            return
        }
        viewModel.lifecycleState = 3
        binding.progressSpinner.beginLoading()
        val unitFragment = currentFragment.get()
        val value = unitFragment?.getState()?.lifecycleState ?: 0
        if (value == 3) {
            return
        }
        if (unitFragment?.view != null) {
            unitFragment.suspendUnit()
        } else if (unitFragment != null) {
            unitFragment.addAction(UnitFragment.UnitAction.SUSPEND)
        }
    }

    fun setFullscreen(enabled: Boolean) {
        // Does nothing unless the fragment is resumed and has an activity window.
        if (isResumed) {
            val window = activity?.window
            if (window != null) {
                // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                if (enabled) window.addFlags(128) else window.clearFlags(128)
            }
        }
    }

    companion object
}
