/*
 * Holds the eight child views of the recorder and player layout under one ConstraintLayout root.
 * inflate turns the layout into views without attaching it and then hands the root to bind. bind
 * finds each required child by id in a fixed order and stops at the first missing one. Only after
 * all eight are found does it call the constructor, so a binding made by bind holds no null view.
 * The constructor only stores its arguments and can also take views found some other way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.view.SeekView;
import com.ixnolor.android.core.application.util.view.WaveformView;

/**
 * Binding for player_recorder_view: the action button with its two icons, the delete button, the
 * status text, and the waveform with its seek overlay and loading text.
 */
public final class PlayerRecorderViewBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    /**
     * A FrameLayout, not a button widget. Each field's type must match the view class the layout
     * uses for its id; otherwise bind throws a ClassCastException when it stores the found view.
     */
    public final FrameLayout buttonAction;

    public final ImageButton buttonDelete;

    public final ImageView imageViewHelper;

    public final ImageView imageViewPrimary;

    /**
     * SeekView and WaveformView are looked up exactly like the platform widgets. None of the eight
     * views is optional.
     */
    public final SeekView seekView;

    public final TextView textViewStatus;

    public final TextView textViewWaveformLoading;

    public final WaveformView waveformView;

    /**
     * Stores the views as given and checks nothing; only bind guarantees that no argument is null.
     */
    public PlayerRecorderViewBinding(
            ConstraintLayout rootViewArg,
            FrameLayout buttonActionArg,
            ImageButton buttonDeleteArg,
            ImageView imageViewHelperArg,
            ImageView imageViewPrimaryArg,
            SeekView seekViewArg,
            TextView textViewStatusArg,
            TextView textViewWaveformLoadingArg,
            WaveformView waveformViewArg) {
        rootView = rootViewArg;
        buttonAction = buttonActionArg;
        buttonDelete = buttonDeleteArg;
        imageViewHelper = imageViewHelperArg;
        imageViewPrimary = imageViewPrimaryArg;
        seekView = seekViewArg;
        textViewStatus = textViewStatusArg;
        textViewWaveformLoading = textViewWaveformLoadingArg;
        waveformView = waveformViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root is not attached, and it gets no layout params from a container.
     */
    public static PlayerRecorderViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerRecorderViewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. That way inflate returns the
        // layout's own root rather than the parent, and bind searches for the children under that
        // root.
        View root = inflater.inflate(R.layout.player_recorder_view, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a ConstraintLayout, otherwise the cast throws.
     */
    public static PlayerRecorderViewBinding bind(View rootView) {
        // Lookups run in this order, so when several views are missing, the error names the first
        // one, button_action before the rest.
        int id = R.id.button_action;
        FrameLayout buttonAction = ViewBindings.findChildViewById(rootView, id);
        if (buttonAction == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_delete;
        ImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
        if (buttonDelete == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_view_helper;
        ImageView imageViewHelper = ViewBindings.findChildViewById(rootView, id);
        if (imageViewHelper == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_view_primary;
        ImageView imageViewPrimary = ViewBindings.findChildViewById(rootView, id);
        if (imageViewPrimary == null) {
            throw missingView(rootView, id);
        }
        id = R.id.seek_view;
        SeekView seekView = ViewBindings.findChildViewById(rootView, id);
        if (seekView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_status;
        TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
        if (textViewStatus == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_waveform_loading;
        TextView textViewWaveformLoading = ViewBindings.findChildViewById(rootView, id);
        if (textViewWaveformLoading == null) {
            throw missingView(rootView, id);
        }
        id = R.id.waveform_view;
        WaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
        if (waveformView == null) {
            throw missingView(rootView, id);
        }
        // The root is cast only after all eight lookups succeed, so a missing child is reported
        // before a wrong root type.
        return new PlayerRecorderViewBinding(
                (ConstraintLayout) rootView,
                buttonAction,
                buttonDelete,
                imageViewHelper,
                imageViewPrimary,
                seekView,
                textViewStatus,
                textViewWaveformLoading,
                waveformView);
    }

    /**
     * Returns the exception for bind to throw. The message holds the name that getResourceName
     * gives for the id, looked up through the root's Resources.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
