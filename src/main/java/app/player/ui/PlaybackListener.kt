package app.player.ui

import app.bundle.c1_2
import app.bundle.d1_2
import app.bundle.e0_2
import app.bundle.f_2
import app.bundle.g1_2
import app.bundle.j0_2
import app.bundle.l0_2
import app.bundle.p0_2
import app.bundle.r0_2
import app.bundle.r_2
import app.bundle.s0_2
import app.bundle.y0_2
import app.callbacks.m_2

/**
 * Only the n0 callback acts on changes; all other callbacks are ignored.
 */
class PlaybackListener(private val player: m_2, private val viewModel: PlayerRecorderViewModel) : s0_2.d_2 {
    override fun J(playbackState: Int) {}
    override fun n0(isPlaying: Boolean) {

        // rewind and pause once playback stopped at the end
        if (!isPlaying && player.j() >= player.r0()) {
            viewModel.seekTo(0)
            player.a()
        }
        // This is published after any rewind, so subscribers see the rewound position.
        viewModel.playingSubject.a(isPlaying)
    }
    override fun Y() {}
    override fun B(p0: Boolean) {}
    override fun C(p0: Int) {}
    override fun E(p0: p0_2) {}
    override fun I(p0: r0_2?) {}
    override fun N(p0: Boolean) {}

    override fun Q(p0: j0_2) {}
    override fun V(p0: Int) {}

    override fun a0(p0: Boolean, p1: Int) {}
    override fun e0(p0: f_2) {}
    override fun i0(p0: e0_2?, p1: Int) {}
    override fun l(p0: e1.b_2) {}
    override fun m(p0: Boolean) {}
    override fun m0(p0: d1_2) {}
    override fun n(p0: l0_2) {}
    override fun p(p0: List<*>) {}

    override fun v(p0: g1_2) {}
    override fun y(p0: Int) {}
    override fun A(p0: r_2) {}
    override fun D(p0: s0_2.b_2) {}
    override fun F(p0: Boolean) {}
    override fun g0(p0: Int, p1: Int) {}
    override fun U(p0: Boolean, p1: Int) {}
    override fun d0(p0: s0_2.e_2, p1: s0_2.e_2, p2: Int) {}
    override fun O(p0: c1_2) {}
    override fun T(p0: p0_2?) {}
    override fun Z(p0: y0_2, p1: Int) {}
    override fun W(p0: s0_2?, p1: s0_2.c_2?) {}
}
