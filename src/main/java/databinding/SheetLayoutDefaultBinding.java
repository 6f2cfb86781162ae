/*
 * Holds the six views of the default sheet layout under one ConstraintLayout root. inflate
 * produces the view tree without attaching it, adds the root to the parent itself when asked, and
 * then calls bind. bind finds each required child by id in a fixed order and throws at the first
 * one missing. Only when all six are found does it cast the root and call the constructor. The
 * fields are public and final, so callers reach the views directly and cannot swap them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.impl.ScrollableSheetLayout;
import com.ixnolor.android.core.application.util.impl.SheetNestedScrollView;

/**
 * Binding for sheet_layout_default: the background overlay, the close button and the draggable
 * sheet with its separator, scroll view and scroll content.
 */
public final class SheetLayoutDefaultBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.button_close_sheet; the layout's view there must be an ImageButton or a
     * subclass of it.
     */
    public final ImageButton buttonCloseSheet;

    /**
     * A LinearLayout, the container inside the sheet's scroll view that the fields name as its
     * content.
     */
    public final LinearLayout scrollContent;

    /**
     * SheetNestedScrollView and ScrollableSheetLayout are custom types; bind looks them up like
     * any other view, and neither is optional.
     */
    public final SheetNestedScrollView scrollViewSheet;

    public final ScrollableSheetLayout scrollableSheetLayout;

    /**
     * separator and sheetBackgroundOverlay are typed as plain View, so any view class the layout
     * uses for these ids fits these fields.
     */
    public final View separator;

    public final View sheetBackgroundOverlay;

    /**
     * Stores the seven arguments (root plus six views) without checks; only views coming from bind
     * are guaranteed non-null.
     */
    public SheetLayoutDefaultBinding(
            ConstraintLayout rootViewArg,
            ImageButton buttonCloseSheetArg,
            LinearLayout scrollContentArg,
            SheetNestedScrollView scrollViewSheetArg,
            ScrollableSheetLayout scrollableSheetLayoutArg,
            View separatorArg,
            View sheetBackgroundOverlayArg) {
        rootView = rootViewArg;
        buttonCloseSheet = buttonCloseSheetArg;
        scrollContent = scrollContentArg;
        scrollViewSheet = scrollViewSheetArg;
        scrollableSheetLayout = scrollableSheetLayoutArg;
        separator = separatorArg;
        sheetBackgroundOverlay = sheetBackgroundOverlayArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching: the root comes back on its own, without layout params from a
     * container.
     */
    public static SheetLayoutDefaultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SheetLayoutDefaultBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here in every case, so inflate returns the sheet's own root for
        // bind; attaching happens on the next lines instead.
        View root = inflater.inflate(R.layout.sheet_layout_default, parent, false);
        // parent must not be null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a ConstraintLayout, otherwise the cast throws.
     */
    public static SheetLayoutDefaultBinding bind(View rootView) {
        // Lookups run in this order, so with several views missing, the error names
        // button_close_sheet before the others.
        int id = R.id.button_close_sheet;
        ImageButton buttonCloseSheet = ViewBindings.findChildViewById(rootView, id);
        if (buttonCloseSheet == null) {
            throw missingView(rootView, id);
        }
        id = R.id.scroll_content;
        LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) {
            throw missingView(rootView, id);
        }
        id = R.id.scroll_view_sheet;
        SheetNestedScrollView scrollViewSheet = ViewBindings.findChildViewById(rootView, id);
        if (scrollViewSheet == null) {
            throw missingView(rootView, id);
        }
        id = R.id.scrollable_sheet_layout;
        ScrollableSheetLayout scrollableSheetLayout = ViewBindings.findChildViewById(rootView, id);
        if (scrollableSheetLayout == null) {
            throw missingView(rootView, id);
        }
        // findChildViewById searches below rootView, so each id must belong to a descendant of the
        // root.
        id = R.id.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator == null) {
            throw missingView(rootView, id);
        }
        id = R.id.sheet_background_overlay;
        View sheetBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
        if (sheetBackgroundOverlay == null) {
            throw missingView(rootView, id);
        }
        // The ConstraintLayout cast comes after all six lookups, so missing children are reported
        // before a wrong root type.
        return new SheetLayoutDefaultBinding(
                (ConstraintLayout) rootView,
                buttonCloseSheet,
                scrollContent,
                scrollViewSheet,
                scrollableSheetLayout,
                separator,
                sheetBackgroundOverlay);
    }

    /**
     * Returns the exception for bind to throw, with the id's resource name taken from the root
     * view's Resources.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
