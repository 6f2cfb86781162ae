/*
 * Holds typed references to the views of a card layout rooted at a CardView, so callers reach its
 * text, two groups and four icons as fields rather than by lookup. Every field is final and set
 * once in the constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    public final CardView root;

    public final TextView text;

    /**
     * Each ConstraintLayout Group lets a caller change the visibility of all the views it
     * references with one call.
     */
    public final Group group1;

    public final Group group2;

    public final ImageView icon1;

    public final ImageView icon2;

    public final ImageView icon3;

    public final ImageView icon4;

    /**
     * Arguments are positional and several share a type (four ImageViews, two Groups, two
     * Guidelines, two Spaces), so swapping two of a kind still compiles but binds the wrong view.
     */
    public CardBinding(
            CardView rootArg,
            Barrier barrierArg,
            Group group1Arg,
            Group group2Arg,
            Guideline guidelineStartArg,
            Guideline guidelineEndArg,
            ImageView icon1Arg,
            ImageView icon2Arg,
            ImageView icon3Arg,
            ImageView icon4Arg,
            ConstraintLayout background2Arg,
            View dividerArg,
            Space vSpaceStartArg,
            Space vSpaceEndArg,
            TextView textArg) {
        root = rootArg;
        group1 = group1Arg;
        group2 = group2Arg;
        icon1 = icon1Arg;
        icon2 = icon2Arg;
        icon3 = icon3Arg;
        icon4 = icon4Arg;
        text = textArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return root;
    }
}
