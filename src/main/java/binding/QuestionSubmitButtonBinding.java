package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton;

/**
 * Binding for question_submit_button: the layout is a single WelneriaButton, which is both the
 * root and the button field.
 */
public final class QuestionSubmitButtonBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final WelneriaButton rootView;

    public final WelneriaButton button;

    public QuestionSubmitButtonBinding(
            WelneriaButton rootViewArg,
            WelneriaButton buttonArg) {
        rootView = rootViewArg;
        button = buttonArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public WelneriaButton getRoot() {
        return rootView;
    }

    public static QuestionSubmitButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuestionSubmitButtonBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.question_submit_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a WelneriaButton, otherwise the cast throws; it is also the button.
     */
    public static QuestionSubmitButtonBinding bind(View rootView) {
        return new QuestionSubmitButtonBinding((WelneriaButton) rootView, (WelneriaButton) rootView);
    }
}
