/*
 * Selects a single track from a group when its row in the player settings list is clicked. The
 * player, group and track information are captured at construction, so the click acts on that
 * player even if the control view's player has changed since.
 */
package animation;

import android.view.View;

import androidx.media3.ui.PlayerControlView;
import app.bundle.b1_2;
import app.bundle.s0_2;
import app.bundle.z0_2;

import com.google.common.collect.ImmutableList;

public final class TrackSelectClickListener implements View.OnClickListener {
    public final PlayerControlView.TrackSelectionAdapter adapter;
    public final s0_2 player;
    public final z0_2 trackGroup;
    public final PlayerControlView.TrackInformation trackInfo;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerControlView.TrackSelectionAdapter adapter = this.adapter;
        s0_2 player = this.player;
        z0_2 trackGroup = this.trackGroup;
        PlayerControlView.TrackInformation trackInfo = this.trackInfo;
        // When N(29) returns false, nothing changes and the popup stays open. Otherwise W() is
        // rebuilt with a b1_2 that pairs trackGroup with a one-element list of
        // trackInfo.trackIndex, h receives the type of trackInfo.trackGroup and false, and the
        // result goes to q before the label is updated and the popup closed.
        if (player.N(29)) {
            player.q(player.W().a().f(new b1_2(trackGroup, ImmutableList.of(trackInfo.trackIndex))).h(trackInfo.trackGroup.getType(), false).a());
            adapter.onTrackSelection(trackInfo.trackName);
            adapter.this$0.settingsWindow.dismiss();
        }
    }

    public TrackSelectClickListener(PlayerControlView.TrackSelectionAdapter adapter, s0_2 player, z0_2 trackGroup, PlayerControlView.TrackInformation trackInfo) {
        this.adapter = adapter;
        this.player = player;
        this.trackGroup = trackGroup;
        this.trackInfo = trackInfo;
    }
}
