/*
 * Dispatches clicks from player settings rows, dialogs, forms and button groups through one
 * listener, whose stored kind number picks which cast and call to make on the stored target. Kind
 * 0 drives the settings popup of PlayerControlView: row 0 opens the playback speed list, row 1
 * opens the audio track list, and any other row closes the popup. Kinds 1 to 7 have their own
 * branches, and all other values run the button action in the default branch.
 */
package animation;

import android.view.View;

import androidx.media3.ui.PlayerControlView;
import app.buttons.ButtonGroup;
import app.discussion3.DiscussionFragment;
import app.form.FormFragment;
import app.picker.PickerDialog;
import app.task.BaseFragment;
import app.ui.forgotdomain.ForgotDomainFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import screen.ScreenNavigator;

import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PlayerControlView.SettingViewHolder holder = (PlayerControlView.SettingViewHolder) this.target;
                PlayerControlView controlView = holder.this$0;
                int position = holder.getBindingAdapterPosition();
                // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the row is
                // no longer bound, and that value falls through to the dismiss branch.
                if (position == 0) {
                    PlayerControlView.PlaybackSpeedAdapter speedAdapter = controlView.playbackSpeedAdapter;
                    View anchor = controlView.settingsButton;
                    // The settings button anchors the new popup. If it is null, this throws
                    // NullPointerException before any window is shown.
                    Objects.requireNonNull(anchor);
                    controlView.displaySettingsWindow(speedAdapter, anchor);
                } else if (position == 1) {
                    PlayerControlView.AudioTrackSelectionAdapter audioAdapter = controlView.audioTrackSelectionAdapter;
                    View anchor = controlView.settingsButton;
                    Objects.requireNonNull(anchor);
                    controlView.displaySettingsWindow(audioAdapter, anchor);
                } else {
                    controlView.settingsWindow.dismiss();
                }
                return;
            }
            case 1:
                ((Function0) this.target).invoke();
                return;
            case 2:
                ((ForgotDomainFragment) this.target).navigateBack();
                return;
            case 3:
                ScreenNavigator.DefaultImpls.show$default(((BaseFragment) this.target).getNavigationContainer(), null, 1, null);
                return;
            case 4:
                ((DiscussionFragment) this.target).actionEvents.emit(Unit.INSTANCE);
                return;
            case 5:
                ((Function1) this.target).invoke(view);
                return;
            case 6: {
                FormFragment fragment = (FormFragment) this.target;
                // Clicks made while isLoading() is true are dropped, so the action view is only
                // activated when no load is running.
                if (!fragment.isLoading()) {
                    fragment.getBinding().actionView.activate();
                }
                return;
            }
            case 7:
                ((PickerDialog) this.target).dismiss();
                return;
            default:
                ((ButtonGroup.Button) this.target).action.invoke();
                return;
        }
    }

    public DialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
