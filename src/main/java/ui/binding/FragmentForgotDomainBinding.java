/*
 * Gives typed access to the forgot-domain screen's back button, OK button, example text and
 * instruction text. inflate creates the tree and defers to bind, and bind is also the entry point
 * for an existing tree. Because the constructor is private, bind is the only way to get an
 * instance. Every instance has passed the four lookups, so no view field is null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_forgot_domain.xml: back button, instructions, example and OK button.
 */
public final class FragmentForgotDomainBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final ImageButton buttonBack;

    public final Button buttonOk;

    public final TextView textExample;

    public final TextView textInstructions;

    private FragmentForgotDomainBinding(
            LinearLayout rootView,
            ImageButton buttonBack,
            Button buttonOk,
            TextView textExample,
            TextView textInstructions) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonOk = buttonOk;
        this.textExample = textExample;
        this.textInstructions = textInstructions;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentForgotDomainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentForgotDomainBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only contributes layout parameters; attaching
        // happens by hand just after, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_forgot_domain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentForgotDomainBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it still names the view that
        // was not found; lookups run in field order, so button_back is checked first.
        missingId: {
            id = R.id.button_back;
            // findChildViewById infers its return type from the variable, so a view carrying this
            // id but of another class throws ClassCastException here rather than returning null.
            ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.button_ok;
            Button buttonOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.text_example;
            TextView textExample = ViewBindings.findChildViewById(rootView, id);
            if (textExample == null) {
                break missingId;
            }

            id = R.id.text_instructions;
            TextView textInstructions = ViewBindings.findChildViewById(rootView, id);
            if (textInstructions == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the root cast requires a LinearLayout.
            return new FragmentForgotDomainBinding(
                    (LinearLayout) rootView,
                    buttonBack,
                    buttonOk,
                    textExample,
                    textInstructions);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
