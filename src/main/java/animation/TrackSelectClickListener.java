package animation;

import android.view.View;

import app.bundle.b1_2;
import app.bundle.s0_2;
import app.bundle.z0_2;

import u5.x_2;

/**
 * The player, track group and track info are fixed when the listener is created, not read at click
 * time.
 */
public final class TrackSelectClickListener implements View.OnClickListener {
    public final androidx.media3.ui.d_2.l_2 adapter;
    public final s0_2 player;
    public final z0_2 trackGroup;
    public final androidx.media3.ui.d_2.k_2 trackInfo;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.media3.ui.d_2.l_2 adapter = this.adapter;
        s0_2 player = this.player;
        z0_2 trackGroup = this.trackGroup;
        androidx.media3.ui.d_2.k_2 trackInfo = this.trackInfo;
        // Nothing happens unless N(29) holds. Then, in order, the new parameters go to q,
        // adapter.u gets trackInfo.c, and u is dismissed.
        if (player.N(29)) {
            player.q(player.W().a().f(new b1_2(trackGroup, x_2.A(trackInfo.b))).h(trackInfo.a.l.m, false).a());
            adapter.u(trackInfo.c);
            adapter.this$0.u.dismiss();
        }
    }

    public TrackSelectClickListener(androidx.media3.ui.d_2.l_2 adapter, s0_2 player, z0_2 trackGroup, androidx.media3.ui.d_2.k_2 trackInfo) {
        this.adapter = adapter;
        this.player = player;
        this.trackGroup = trackGroup;
        this.trackInfo = trackInfo;
    }
}
