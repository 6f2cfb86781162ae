/*
 * Wraps the bottom bar layout, whose one bound child is the action button. inflate builds the
 * layout and hands it to bind, which finds the button below the root, checks it and casts the root
 * to FrameLayout. The missing-view error is built inline in bind rather than by a helper.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton;

/**
 * Binding for toolbar_content_unit_bottom: the unit player's action button in the bottom bar.
 */
public final class ToolbarContentUnitBottom implements ViewBinding {

    private final FrameLayout rootView;

    public final WelneriaButton buttonUnitAction;

    public ToolbarContentUnitBottom(FrameLayout rootViewArg, WelneriaButton buttonUnitActionArg) {
        rootView = rootViewArg;
        buttonUnitAction = buttonUnitActionArg;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ToolbarContentUnitBottom inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater only for layout params, and the root is attached by hand when
     * asked. A true flag with a null parent throws at addView.
     */
    public static ToolbarContentUnitBottom inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_content_unit_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing button throws a NullPointerException carrying the resource name. A root that is
     * not a FrameLayout throws ClassCastException at the cast, after the button lookup has
     * succeeded.
     */
    public static ToolbarContentUnitBottom bind(View rootView) {
        int id = R.id.button_unit_action;
        WelneriaButton buttonUnitAction = ViewBindings.findChildViewById(rootView, id);
        if (buttonUnitAction == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return new ToolbarContentUnitBottom((FrameLayout) rootView, buttonUnitAction);
    }
}
