/*
 * Handles clicks for player track and overflow controls and for several fragments, selecting the
 * action by the kind number stored with the target. Kind 0 changes the player's track selection
 * parameters, sets the settings list subtext at index 1 to the auto track selection string, and
 * closes the popup. Kinds 2 and 4 both navigate back, and the other kinds each call a single
 * method on the target.
 */
package animation;

import android.view.View;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerControlViewLayoutManager;
import androidx.media3.ui.R;

import app.discussion3.DiscussionFragment;
import app.task.BaseFragment;
import app.ui.forgotdomain.ForgotDomainFragment;
import unit.UnitFragment;
import app.bundle.c1_2;
import app.bundle.s0_2;
import screen.ScreenNavigator;

public final class PlaybackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PlayerControlView.AudioTrackSelectionAdapter adapter = (PlayerControlView.AudioTrackSelectionAdapter) this.target;
                s0_2 player = adapter.this$0$.player;
                // When there is no player, or N(29) returns false, nothing happens and the popup
                // stays open.
                if (player != null && player.N(29)) {
                    c1_2 parameters = adapter.this$0$.player.W();
                    s0_2 currentPlayer = adapter.this$0$.player;
                    // The new parameters are built from W() through the chained calls and handed
                    // to q. If that call throws, the subtext and popup are left as they were.
                    currentPlayer.q(parameters.a().b(1).h(1, false).a());
                    PlayerControlView controlView = adapter.this$0$;
                    PlayerControlView.SettingsAdapter settingsAdapter = controlView.settingsAdapter;
                    String label = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Index 1 is the same row position that DialogClickListener maps to the audio
                    // track list, so that row now shows the auto label.
                    settingsAdapter.subTexts[1] = label;
                    adapter.this$0$.settingsWindow.dismiss();
                }
                return;
            }
            case 1:
                ((PlayerControlViewLayoutManager) this.target).onOverflowButtonClick(view);
                return;
            case 2:
                ((BaseFragment) this.target).navigateBack();
                return;
            case 3:
                ((ForgotDomainFragment) this.target).submit();
                return;
            case 4:
                ((BaseFragment) this.target).navigateBack();
                return;
            case 5:
                ScreenNavigator.DefaultImpls.show$default(((BaseFragment) this.target).getNavigationContainer(), null, 1, null);
                return;
            case 6:
                ((UnitFragment) this.target).navigateNext(true, true, false);
                return;
            default:
                ((DiscussionFragment) this.target).openEditor(null);
                return;
        }
    }

    public PlaybackClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
