/*
 * Binds a layout built around a media3 PlayerView plus two included control blocks, each exposed
 * through its own nested binding class. The inflate methods build the view tree and pass it to
 * bind. bind finds each block's root by id and hands it to that block's bind method, so callers
 * reach nested views through one more field, such as playbackSpeedController's own fields. A
 * missing block root or player view stops binding with an exception that names the missing id.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_pelve_to_and_audio.xml: the player with its speed and subtitle controls.
 */
public final class FragmentPelveToAndAudioBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final PlaybackSpeedControllerBinding playbackSpeedController;

    public final PlayerView playerView;

    public final SubtitleControllerBinding subtitleController;

    private FragmentPelveToAndAudioBinding(
            ConstraintLayout rootView,
            PlaybackSpeedControllerBinding playbackSpeedController,
            PlayerView playerView,
            SubtitleControllerBinding subtitleController) {
        this.rootView = rootView;
        this.playbackSpeedController = playbackSpeedController;
        this.playerView = playerView;
        this.subtitleController = subtitleController;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPelveToAndAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPelveToAndAudioBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pelve_to_and_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentPelveToAndAudioBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.playback_speed_controller;
            // This is looked up as a plain View because only its root is needed here; the typed
            // references come from the nested binding created from it.
            View playbackSpeedController = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedController == null) {
                break missingId;
            }
            // The nested bind runs only after the null check, so it always gets a real view, and
            // the player view is not looked up until this call returns.
            PlaybackSpeedControllerBinding playbackSpeedControllerBinding = PlaybackSpeedControllerBinding.bind(playbackSpeedController);

            id = R.id.player_view;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.subtitle_controller;
            View subtitleController = ViewBindings.findChildViewById(rootView, id);
            if (subtitleController == null) {
                break missingId;
            }
            // Like the speed controller above, the nested binding is built from the found root
            // only after the null check.
            SubtitleControllerBinding subtitleControllerBinding = SubtitleControllerBinding.bind(subtitleController);

            return new FragmentPelveToAndAudioBinding(
                    (ConstraintLayout) rootView,
                    playbackSpeedControllerBinding,
                    playerView,
                    subtitleControllerBinding);
        }
        // id holds whichever of the three ids failed, and getResourceName turns it into its full
        // package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
