/*
 * Applies a playback speed chosen from the player's speed list and then closes the settings popup,
 * with one listener made per list position.
 */
package animation;

import android.view.View;
import androidx.media3.ui.PlayerControlView;

public final class TrackOptionClickListener implements View.OnClickListener {
    public final PlayerControlView.PlaybackSpeedAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerControlView.PlaybackSpeedAdapter adapter = this.adapter;
        int position = this.position;
        // Tapping the row that is already selected skips setPlaybackSpeed. With selectedIndex 2,
        // position 2 only closes the popup, while position 0 applies playbackSpeeds[0].
        if (position != adapter.selectedIndex) {
            adapter.this$0.setPlaybackSpeed(adapter.playbackSpeeds[position]);
        }
        adapter.this$0.settingsWindow.dismiss();
    }

    public TrackOptionClickListener(PlayerControlView.PlaybackSpeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
