/*
 * Hosts a video fragment found by the tag "UniversalVideoPlayerFragment" and forwards lifecycle
 * events to it: ON_RESUME plays, and ON_PAUSE pauses so that a later play resumes. The companion
 * reaches the fragment through the activity held by the injected ActivityHost, so lookups need no
 * view instance. attachVideoFragment puts the fragment into an activity's fragment manager or,
 * when it is already added, moves its view into this view; attachTo moves this view into another
 * parent.
 */
package com.ixnolor.android.core.application.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ui.binding.UniversalVideoPlayerBinding
import com.ixnolor.android.application.R
import android.content.ContextWrapper
import app.media.ActivityHost
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.removeFromParent
import java.util.Objects

class UniversalVideoPlayerView(
        private val lifecycle: Lifecycle? = null, context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(
        context, attrs, defStyleAttr
), LifecycleEventObserver {
    /**
     * The inflated root is a FrameLayout serving as both binding root and container, so
     * binding.container is that root.
     */
    private val binding = LayoutInflater.from(context)
            .inflate(R.layout.layout_universal_video_player, this, false)
            .let { view ->
                addView(view)
                Objects.requireNonNull(view, "rootView")
                val root = view as FrameLayout
                UniversalVideoPlayerBinding(root, root)
            }

    init {
        lifecycle?.addObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering again restores observation after a detach removed it; a newly added observer
        // is brought up to the current state, so attaching while resumed also plays.
        lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Each event looks the player up again, reaching whatever fragment carries the tag, or
            // nothing.
            Lifecycle.Event.ON_RESUME -> findVideoPlayer()?.play()
            Lifecycle.Event.ON_PAUSE  -> {
                findVideoPlayer()?.pause(false)
            }
            else                      -> {
            }
        }
    }

    fun attachVideoFragment(maybeFragment: Fragment? = null) {
        // Uses the tagged fragment when none is passed and returns if there is none; the activity
        // is found by walking the ContextWrapper chain, and without a FragmentActivity nothing
        // happens.
        val fragment = maybeFragment ?: (
                UniversalVideoPlayerView.findVideoFragment()
                        ?: return)
        (generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is FragmentActivity } as? FragmentActivity)?.supportFragmentManager?.let {
            // An added fragment keeps its place in the manager; only its view moves into this
            // view's container.
            if (!fragment.isAdded) {
                it.commit {
                    add(R.id.container_fragment, fragment, "UniversalVideoPlayerFragment")
                }
            } else {
                fragment.view?.let {
                    it.removeFromParent()
                    binding.container.addView(it)
                }
            }
        }
    }

    fun attachTo(container: ViewGroup) {
        // A view can have only one parent, so it leaves its current one before being added at
        // MATCH_PARENT size.
        removeFromParent()
        container.addView(
                this,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        container.visibility = VISIBLE
    }

    companion object : KoinComponent {
        fun getActivity2() = inject<ActivityHost>().value.activity

        fun findVideoFragment() =
                (getActivity2() as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(
                        "UniversalVideoPlayerFragment"
                )

        fun findVideoPlayer() = findVideoFragment() as? VideoPlayerControls

        fun removeVideoFragment() {
            // The view is detached and playback stopped before the removal is committed.
            findVideoFragment()?.view?.removeFromParent()
            findVideoPlayer()?.stop()
            findVideoFragment()?.let {
                try {
                    (getActivity2() as? FragmentActivity)?.supportFragmentManager?.commit {
                        remove(it)
                    }
                } catch (e: Throwable) {
                    // failures while removing the fragment are ignored
                }
            }
        }
    }

    /**
     * A unit page that plays video. The view pauses it (remembering whether it played) when the
     * activity pauses, plays it again on resume and stops it when the player is removed.
     */
    interface VideoPlayerControls {
        fun getSourceUrl(): String?
        fun setSourceUrl(source: String)
        fun getCurrentPosition(): Int
        fun play()
        /** keepPaused: a later play() does not resume. */
        fun pause(keepPaused: Boolean)
        fun stop()
        /**
         * Defaults let a player skip these; wasPlaying reports false unless overridden.
         */
        fun wasPlaying(): Boolean = false
        fun removeControlsView() {}
        fun onRestoreLayout() {}
    }
}
