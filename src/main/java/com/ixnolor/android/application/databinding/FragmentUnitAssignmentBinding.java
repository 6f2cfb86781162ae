/*
 * Wraps an inflated fragment_unit_assignment view tree in one object that holds typed references
 * to its FrameLayout root and twenty-two descendant views. Callers either let inflate build the
 * tree from the layout resource and pass it to bind, or call bind directly on a tree they already
 * have. bind resolves the ids one after another and calls the constructor only once every lookup
 * has succeeded, so a binding it returns has no null view field. missingView turns the first id
 * that could not be found into the exception that bind throws.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView;
import com.ixnolor.android.core.application.util.view.PlayerRecorderView;

/**
 * Binding for fragment_unit_assignment: the assignment unit's question, answer inputs, bottom
 * controls and the preview overlay.
 */
public final class FragmentUnitAssignmentBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * Each view field is public and final: the constructor sets it once and callers read it
     * directly. Nothing looks it up again later, so it keeps pointing at the view found when bind
     * ran.
     */
    public final LinearLayout bottomContainer;

    public final Button buttonAudio;

    public final Button buttonCamera;

    public final Button buttonFile;

    public final Button buttonInstructorReply;

    public final Button buttonModifyAnswer;

    public final Button buttonText;

    public final Button buttonYourAnswer;

    public final LinearLayout buttonsModifyAnswer;

    public final LinearLayout buttonsSubmitAnswer;

    public final EditText editTextYourAnswer;

    public final LinearLayout groupBottomControls;

    public final LinearLayout groupButtonInstructorReply;

    public final LinearLayout groupButtonModifyAnswer;

    public final LinearLayout groupPermissions;

    /**
     * groupPlayerRecorder and playerRecorderView are each found by their own id from the root, so
     * bind does not check that one sits inside the other.
     */
    public final FrameLayout groupPlayerRecorder;

    public final PlayerRecorderView playerRecorderView;

    public final FrameLayout previewLayout;

    public final TextView textAnswerStatus;

    public final TextView textPermissions;

    public final TextView textViewStartRecording;

    /**
     * The declared type is the type bind expects: the view found for web_view_question must be an
     * ExpandableHtmlView, or the assignment in bind throws a ClassCastException.
     */
    public final ExpandableHtmlView webViewQuestion;

    /**
     * Stores its arguments without checks, taking the root first and then the views in field
     * order; a direct caller may pass null, and only bind guarantees that every view is present.
     */
    public FragmentUnitAssignmentBinding(
            FrameLayout rootViewArg,
            LinearLayout bottomContainerArg,
            Button buttonAudioArg,
            Button buttonCameraArg,
            Button buttonFileArg,
            Button buttonInstructorReplyArg,
            Button buttonModifyAnswerArg,
            Button buttonTextArg,
            Button buttonYourAnswerArg,
            LinearLayout buttonsModifyAnswerArg,
            LinearLayout buttonsSubmitAnswerArg,
            EditText editTextYourAnswerArg,
            LinearLayout groupBottomControlsArg,
            LinearLayout groupButtonInstructorReplyArg,
            LinearLayout groupButtonModifyAnswerArg,
            LinearLayout groupPermissionsArg,
            FrameLayout groupPlayerRecorderArg,
            PlayerRecorderView playerRecorderViewArg,
            FrameLayout previewLayoutArg,
            TextView textAnswerStatusArg,
            TextView textPermissionsArg,
            TextView textViewStartRecordingArg,
            ExpandableHtmlView webViewQuestionArg) {
        rootView = rootViewArg;
        bottomContainer = bottomContainerArg;
        buttonAudio = buttonAudioArg;
        buttonCamera = buttonCameraArg;
        buttonFile = buttonFileArg;
        buttonInstructorReply = buttonInstructorReplyArg;
        buttonModifyAnswer = buttonModifyAnswerArg;
        buttonText = buttonTextArg;
        buttonYourAnswer = buttonYourAnswerArg;
        buttonsModifyAnswer = buttonsModifyAnswerArg;
        buttonsSubmitAnswer = buttonsSubmitAnswerArg;
        editTextYourAnswer = editTextYourAnswerArg;
        groupBottomControls = groupBottomControlsArg;
        groupButtonInstructorReply = groupButtonInstructorReplyArg;
        groupButtonModifyAnswer = groupButtonModifyAnswerArg;
        groupPermissions = groupPermissionsArg;
        groupPlayerRecorder = groupPlayerRecorderArg;
        playerRecorderView = playerRecorderViewArg;
        previewLayout = previewLayoutArg;
        textAnswerStatus = textAnswerStatusArg;
        textPermissions = textPermissionsArg;
        textViewStartRecording = textViewStartRecordingArg;
        webViewQuestion = webViewQuestionArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build layout params for, so the
     * layout_width and layout_height of the root tag are dropped until the view is added
     * somewhere.
     */
    public static FragmentUnitAssignmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnitAssignmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the view is added by hand instead, so
        // inflate returns the inflated FrameLayout itself rather than the parent and bind gets the
        // right root. If attachToParent is true and parent is null, addView fails with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_unit_assignment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view has been added to the parent, so a missing view throws while
        // the tree is already attached.
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static FragmentUnitAssignmentBinding bind(View rootView) {
        // One id variable is reused for every lookup, so each throw passes missingView the id
        // whose lookup has just returned null.
        int id;
        id = R.id.bottom_container;
        // findChildViewById is generic in its result, so the local's type is the expected one. For
        // example, if bottom_container were a FrameLayout, the implicit cast to LinearLayout here
        // would throw a ClassCastException instead of the missing-view error.
        LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
        if (bottomContainer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_audio;
        Button buttonAudio = ViewBindings.findChildViewById(rootView, id);
        if (buttonAudio == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_camera;
        Button buttonCamera = ViewBindings.findChildViewById(rootView, id);
        if (buttonCamera == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_file;
        Button buttonFile = ViewBindings.findChildViewById(rootView, id);
        if (buttonFile == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_instructor_reply;
        Button buttonInstructorReply = ViewBindings.findChildViewById(rootView, id);
        if (buttonInstructorReply == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_modify_answer;
        Button buttonModifyAnswer = ViewBindings.findChildViewById(rootView, id);
        if (buttonModifyAnswer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_text;
        Button buttonText = ViewBindings.findChildViewById(rootView, id);
        if (buttonText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_your_answer;
        Button buttonYourAnswer = ViewBindings.findChildViewById(rootView, id);
        if (buttonYourAnswer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.buttons_modify_answer;
        LinearLayout buttonsModifyAnswer = ViewBindings.findChildViewById(rootView, id);
        if (buttonsModifyAnswer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.buttons_submit_answer;
        LinearLayout buttonsSubmitAnswer = ViewBindings.findChildViewById(rootView, id);
        if (buttonsSubmitAnswer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.edit_text_your_answer;
        EditText editTextYourAnswer = ViewBindings.findChildViewById(rootView, id);
        if (editTextYourAnswer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_bottom_controls;
        LinearLayout groupBottomControls = ViewBindings.findChildViewById(rootView, id);
        if (groupBottomControls == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_button_instructor_reply;
        LinearLayout groupButtonInstructorReply = ViewBindings.findChildViewById(rootView, id);
        if (groupButtonInstructorReply == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_button_modify_answer;
        LinearLayout groupButtonModifyAnswer = ViewBindings.findChildViewById(rootView, id);
        if (groupButtonModifyAnswer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_permissions;
        LinearLayout groupPermissions = ViewBindings.findChildViewById(rootView, id);
        if (groupPermissions == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_player_recorder;
        FrameLayout groupPlayerRecorder = ViewBindings.findChildViewById(rootView, id);
        if (groupPlayerRecorder == null) {
            throw missingView(rootView, id);
        }
        id = R.id.player_recorder_view;
        PlayerRecorderView playerRecorderView = ViewBindings.findChildViewById(rootView, id);
        if (playerRecorderView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.preview_layout;
        FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
        if (previewLayout == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_answer_status;
        TextView textAnswerStatus = ViewBindings.findChildViewById(rootView, id);
        if (textAnswerStatus == null) {
            throw missingView(rootView, id);
        }
        // text_view_start_recording is looked up before text_permissions, although it is passed to
        // the constructor after it. The lookup order only decides which id is reported when both
        // are missing.
        id = R.id.text_view_start_recording;
        TextView textViewStartRecording = ViewBindings.findChildViewById(rootView, id);
        if (textViewStartRecording == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_permissions;
        TextView textPermissions = ViewBindings.findChildViewById(rootView, id);
        if (textPermissions == null) {
            throw missingView(rootView, id);
        }
        id = R.id.web_view_question;
        ExpandableHtmlView webViewQuestion = ViewBindings.findChildViewById(rootView, id);
        if (webViewQuestion == null) {
            throw missingView(rootView, id);
        }
        // Reached only when all twenty-two lookups have found a view. The root is cast to
        // FrameLayout after the lookups, so a wrong root type is reported only when every child
        // exists.
        return new FragmentUnitAssignmentBinding((FrameLayout) rootView, bottomContainer, buttonAudio, buttonCamera, buttonFile, buttonInstructorReply, buttonModifyAnswer, buttonText, buttonYourAnswer, buttonsModifyAnswer, buttonsSubmitAnswer, editTextYourAnswer, groupBottomControls, groupButtonInstructorReply, groupButtonModifyAnswer, groupPermissions, groupPlayerRecorder, playerRecorderView, previewLayout, textAnswerStatus, textPermissions, textViewStartRecording, webViewQuestion);
    }

    /**
     * Returns the exception instead of throwing it, so each call site can write throw
     * missingView(...) and the compiler sees that the branch ends. getResourceName yields the full
     * name in package:type/entry form, and an id unknown to the resources makes it throw
     * Resources.NotFoundException instead.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
