/*
 * Routes clicks from player text track options, action rows, and test or session fragments, with
 * the stored kind number choosing the cast and call made on the target. Kind 0 changes the
 * player's track selection parameters and closes the settings popup. Kinds 2, 3 and 5 all navigate
 * back. Kind 4 and the default branch check for a missing callback or fragment before acting.
 */
package animation;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.PlayerControlView;
import app.ilt.sessions.UnitIltFragment;
import app.task.BaseFragment;
import app.test.TestUnitFragment;
import app.widgets.ActionRowView;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.lang.ref.WeakReference;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PlayerControlView.TextTrackSelectionAdapter adapter = (PlayerControlView.TextTrackSelectionAdapter) this.target;
                Player player = adapter.this$0$.player;
                // Same guard as the audio option: without a player or when isCommandAvailable(29) is
                // false, nothing changes and u stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = adapter.this$0$.player.getTrackSelectionParameters();
                    // The current parameters are copied with buildUpon, changed with
                    // clearOverridesOfType(3) and setIgnoredTextSelectionFlags(-3), rebuilt, and
                    // set back on the player. No settings subtext is touched on this path.
                    adapter.this$0$.player.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build());
                    adapter.this$0$.settingsWindow.dismiss();
                }
                return;
            }
            case 1:
                ((Function0) this.target).invoke();
                return;
            case 2:
                ((BaseFragment) this.target).navigateBack();
                return;
            case 3:
                ((BaseFragment) this.target).navigateBack();
                return;
            case 4: {
                ActionRowView row = (ActionRowView) this.target;
                Function0<Unit> onActionClick = row.onActionClick;
                // Rows without a callback ignore the click.
                if (onActionClick != null) {
                    onActionClick.invoke();
                }
                return;
            }
            case 5:
                ((BaseFragment) this.target).navigateBack();
                return;
            case 6:
                ((UnitIltFragment) this.target).clickEvents.emit(Unit.INSTANCE);
                return;
            default: {
                // The target here is a WeakReference, so the listener does not keep the fragment
                // alive. If the fragment has been collected, or its closeEvents subject is null,
                // the click is dropped. Kinds 7 and above, and negatives, reach this branch.
                WeakReference weakSelf = (WeakReference) this.target;
                TestUnitFragment fragment = (TestUnitFragment) weakSelf.get();
                if (fragment != null) {
                    PublishSubject<Unit> closeEvents = fragment.closeEvents;
                    if (closeEvents != null) {
                        closeEvents.onNext(Unit.INSTANCE);
                    }
                }
                return;
            }
        }
    }

    public PrivacyClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
