/*
 * Applies one audio focus change to its FocusManager on whatever thread runs it, choosing a focus
 * state and a player command from the change code.
 */
package app.callbacks;

import androidx.recyclerview.widget.s_2;

import androidx.media3.common.AudioAttributes;

public final class AudioFocusTask implements Runnable {
    public final FocusManager.FocusListener manager;
    public final int focusChange;

    public AudioFocusTask(FocusManager.FocusListener manager, int focusChange) {
        this.manager = manager;
        this.focusChange = focusChange;
    }

    // Focus change codes: 1 gain, -1 loss, -2 transient loss, -3 transient loss that allows ducking.
    @Override
    public final void run() {
        FocusManager.FocusListener manager = this.manager;
        int focusChange = this.focusChange;
        FocusManager focusManager = manager.owner;
        if (focusChange != -3 && focusChange != -2) {
            if (focusChange != -1) {
                if (focusChange != 1) {
                    // Any other code is passed to s_2.e with a message and changes no state.
                    s_2.e("Unknown focus change type: ", focusChange, "AudioFocusManager");
                } else {
                    focusManager.setFocusState(1);
                    focusManager.executePlayerCommand(1);
                }
            } else {
                // On a loss the player command goes out before focus is abandoned.
                focusManager.executePlayerCommand(-1);
                focusManager.abandonFocus();
            }
        } else {
            // A duckable loss (-3) is handled like a transient loss only when audioSettings has
            // contentType 1; otherwise it sets state 3 and sends no player command.
            if (focusChange != -2) {
                AudioAttributes requestState = focusManager.audioSettings;
                boolean pausesWhenDucked = requestState != null && requestState.contentType == 1;

                if (!pausesWhenDucked) {
                    focusManager.setFocusState(3);
                    return;
                }
            }
            focusManager.executePlayerCommand(0);
            focusManager.setFocusState(2);
        }
    }
}
