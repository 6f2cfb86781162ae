package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton;

/**
 * Binding for submit_button: the question submit button and its container. bind also takes a view
 * that includes this layout, such as a fragment root, so the root is the view given to bind.
 */
public final class SubmitButtonBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final View rootView;

    public final FrameLayout buttonContainer;

    public final QuestionSubmitButton buttonSubmit;

    public SubmitButtonBinding(
            View rootViewArg,
            FrameLayout buttonContainerArg,
            QuestionSubmitButton buttonSubmitArg) {
        rootView = rootViewArg;
        buttonContainer = buttonContainerArg;
        buttonSubmit = buttonSubmitArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return rootView;
    }

    public static SubmitButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubmitButtonBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.submit_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the container and the button in the given view or below it, so a view that includes
     * this layout can be bound; a missing one throws a NullPointerException naming its resource
     * id.
     */
    public static SubmitButtonBinding bind(View rootView) {
        int id = R.id.button_container;
        FrameLayout buttonContainer = rootView.findViewById(id);
        if (buttonContainer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_submit;
        QuestionSubmitButton buttonSubmit = rootView.findViewById(id);
        if (buttonSubmit == null) {
            throw missingView(rootView, id);
        }
        return new SubmitButtonBinding(rootView, buttonContainer, buttonSubmit);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
