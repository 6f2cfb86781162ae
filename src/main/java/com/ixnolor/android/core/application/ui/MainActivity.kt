/*
 * Hosts the main container and passes itself to injected helpers in `onCreate`. It shows any
 * pre-theme-change snapshot, listens for theme-change events and runs a one-shot pre-draw
 * runnable. The overlay container is stored in `appFlowPresenter.state` rather than in the
 * activity. Each `onPause` detaches the overlay and clears Rx subscriptions, and each
 * `onResumeFragments` reattaches the overlay, handles a pending VIEW intent and subscribes again.
 * `showOverlay` and `applyBarsVisibility` keep the overlay and the system-bar state in step: while
 * an overlay is shown the bars are hidden, and removing it shows the bars again.
 */
package com.ixnolor.android.core.application.ui

import access.SnapshotHolder
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.factory.ActivityAttachRunnable
import app.factory.ActivityUiCallback
import app.factory.AppFlowPresenter
import app.factory.ForceSignOutCallback
import app.factory.OnResumeCallback
import app.media.ActivityAttachable
import app.media.ActivityHost
import app.media.CameraCapture
import app.media.DialogBuilder
import app.media.Dismissable
import app.media.StateRenderer
import app.player.ui.TextProvider
import app.rx.asSafeFlow
import app.screen.ScreenProvider
import app.task.BaseActivity
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.util.EventBus
import config.getThemeMode
import app.rx.addToDisposables
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import util.removeFromParent
import java.lang.ref.WeakReference
import java.util.UUID

internal class MainActivity : BaseActivity(R.layout.activity_main) {

    companion object {
        /**
         * Used as the flag value when the window or its attributes are null, meaning that no flags
         * are set.
         */
        const val NO_VALUE = 0
    }

    /**
     * The ID returned by `eventBus.register`, needed to unregister in `onDestroy`; it stays null
     * until `onCreate` sets it.
     */
    private var themeChangeListenerId: UUID? = null

    val appFlowPresenter: AppFlowPresenter by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create and destroy a WebView once on API 23 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            WebView(this).destroy()
        }

        // Each injected helper receives this activity before any view work begins.
        activityHost.attachActivity(this)
        cameraCapture.bindActivity(this)
        dialogFactory.show(this, null)
        dialogBuilder.attach(this)
        stateRenderer.showDialog(this)
        activityAttachable.attach(this)

        val isInDarkTheme = resources.configuration.getThemeMode()
        textProvider.setListener(isInDarkTheme)

        (ScreenProvider
            .instance as SnapshotHolder)
            .snapshot
            ?.let {
                findViewById<ImageView>(R.id.image_screen_before_theme_change).setImageBitmap(it)
                findViewById<ImageView>(R.id.image_screen_before_theme_change).visibility = View.VISIBLE
            }

        // The callback holds only a weak reference to the activity, and the returned ID is stored
        // for unregistering.
        themeChangeListenerId =
            eventBus.register(
                "com.epignosishq.action.THEME_CHANGE_TRIGGERED",
                ActivityUiCallback(this, WeakReference(this))
            )
        val activityReference = WeakReference(this)
        val rootView = findViewById<View>(android.R.id.content).rootView
        // The runnable runs once before the root view's next draw, and then the listener removes
        // itself.
        OneShotPreDrawListener.add(
            rootView,
            ActivityAttachRunnable(rootView, activityReference),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal sits inside this block, so it happens only when a listener ID was registered.
        // After dispose, the `CompositeDisposable` disposes anything added to it.
        themeChangeListenerId?.let {
            eventBus.unregister(it)
            disposables.dispose()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // `super.onNewIntent` does not replace `getIntent()`, so the new intent has to be handled
        // here directly.
        intent?.let(::handleViewIntent)
    }

    override fun onPause() {
        navigationInjector.clear()
        super.onPause()
        // The overlay leaves the view tree but stays in presenter state, so `onResumeFragments`
        // can attach it again.
        appFlowPresenter.state.overlay?.removeFromParent()
        // Uses clear instead of dispose so the same container can accept the subscriptions made on
        // the next resume.
        disposables.clear()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigationInjector
            .popTo(this, R.id.main_container)

        // Makes sure the view model is created before the intent is handled
        appFlowPresenter

        // Handles the launch intent. `handleViewIntent` nulls its data, so later resumes do not
        // repeat the deep link.
        intent
            ?.let(::handleViewIntent)

        appFlowPresenter
            .state
            .overlay
            ?.let {
                // The overlay is detached first because adding a view that already has a parent
                // throws IllegalStateException.
                findViewById<ViewGroup>(android.R.id.content).rootView?.let { content ->
                    it.removeFromParent()
                    (window.decorView as ViewGroup)
                        .addView(
                            it,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                            ),
                        )

                    applyBarsVisibility(true, content)
                }
            }

        // Emits Unit five times, each mapped through ForceSignOutCallback (a sign-out still pending is replayed). replay(1).refCount() shares
        // one upstream while subscribers exist and hands late subscribers the last value.
        val refresh = Observable.just(Unit)
            .repeat(5)
            .replay(1)
            .refCount()
            .map(ForceSignOutCallback(appFlowPresenter))
            .replay(1)
            .refCount()

        // Each login-subject event, after `asSafeFlow`, goes to `OnResumeCallback`.
        val signedOutEvents = appFlowPresenter.loginSubject.asSafeFlow()
        // An empty subscribe only runs the chain, so `ForceSignOutCallback` is applied to each
        // item. Both subscriptions are cleared in `onPause`.
        refresh.subscribe().addToDisposables(disposables)
        signedOutEvents.subscribeOnNext(OnResumeCallback(this)).addToDisposables(disposables)
    }

    /**
     * `true` lays content edge to edge and hides the system bars, which a swipe reveals briefly.
     * `false` restores fitting and shows the bars.
     */
    fun applyBarsVisibility(isVisible: Boolean, content: View) {
        if (isVisible) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, content).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            WindowInsetsControllerCompat(window, content).show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Returns early when the bits already match the request; for example, with flags 0x400, bits
     * 0x400 and on true, nothing is added.
     */
    fun setWindowFlag(bits: Int, on: Boolean) {
        val flags = window?.attributes?.flags ?: NO_VALUE
        if (on) {
            if (flags.and(bits) != 0) return
            window?.addFlags(bits)
        } else {
            if (flags.and(bits) == 0) return
            window?.clearFlags(bits)
        }
    }

    /**
     * If presenter state already holds a container, nothing is added and the new overlay is not
     * shown. Otherwise the overlay is wrapped in a transparent full-screen container on the decor
     * view. Any other input removes the stored container and shows the bars.
     */
    override fun showOverlay(overlay: View?, v: Boolean) {
        val content = findViewById<ViewGroup>(android.R.id.content).rootView

        when {
            overlay != null && v -> {
                (appFlowPresenter.state.overlay) ?: FrameLayout(this).also { container ->
                    container.setBackgroundColor(Color.TRANSPARENT)
                    container.addView(
                        overlay,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                        ),
                    )

                    (window.decorView as ViewGroup)
                        .addView(
                            container,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                            ),
                        )

                    // Stored so that pause and resume can detach and reattach it.
                    appFlowPresenter.state.overlay = container

                    applyBarsVisibility(true, content)
                }
            }

            else -> {
                appFlowPresenter
                    .state
                    .overlay
                    ?.removeFromParent()

                appFlowPresenter.state.overlay = null

                applyBarsVisibility(false, content)
            }
        }
    }

    /**
     * Only ACTION_VIEW intents with data are handled: the host, path and login state go to the
     * deep linker. The data is then nulled so the same intent is not handled twice.
     */
    fun handleViewIntent(intent: Intent) {
        if (intent.action != Intent.ACTION_VIEW) return
        val data = intent.data
        if (null != data) {
            appFlowPresenter
                .deepLinker
                .handle(
                    data.host,
                    data.path,
                    appFlowPresenter.appStartUseCase.isLoggedIn(),
                )
            intent.data = null
        }
    }

    /**
     * Koin `inject` resolves each dependency lazily on first access.
     */
    private val cameraCapture by inject<CameraCapture>()

    private val dialogFactory by inject<Dismissable.DialogFactory>()

    private val dialogBuilder by inject<DialogBuilder>()

    private val stateRenderer by inject<StateRenderer>()

    private val eventBus by inject<EventBus>()

    private val textProvider by inject<TextProvider>()

    private val activityHost by inject<ActivityHost>()

    private val activityAttachable by inject<ActivityAttachable>()

    /**
     * Created on first use and shared by the resume subscriptions; it is cleared in `onPause` and
     * disposed in `onDestroy`.
     */
    private val disposables by lazy { CompositeDisposable() }
}
