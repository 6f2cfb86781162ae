/*
 * Turns an inflated user_account_item row into a holder of typed references to its six child views
 * and its CardView root. A list adapter can inflate the row through either inflate overload, or
 * call bind on a view it already has; both reach the constructor through bind. Every field is set
 * once, so a recycled row keeps the same binding. missingView is the single place that builds the
 * lookup-failure exception.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for user_account_item: a CardView row of the account list with the domain and user name
 * texts, the active mark and the switching indicator. displayUsername is the view with id
 * username.
 */
public final class UserAccountItemBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final CardView rootView;

    /**
     * This is a child with the id container, distinct from the CardView root.
     */
    public final ConstraintLayout container;

    public final TextView displayDomain;

    public final Barrier iconsBarrier;

    public final ImageView imageViewActive;

    /**
     * Typed as AppCompatImageView, so the layout must declare that class or a subclass under this
     * id, or bind throws on the cast.
     */
    public final AppCompatImageView isSwitchingIndicatorView;

    public final TextView displayUsername;

    public UserAccountItemBinding(
            CardView rootViewArg,
            ConstraintLayout containerArg,
            TextView displayDomainArg,
            Barrier iconsBarrierArg,
            ImageView imageViewActiveArg,
            AppCompatImageView isSwitchingIndicatorViewArg,
            TextView displayUsernameArg) {
        // Stores the arguments as given, without checks; only bind guarantees each is non-null.
        rootView = rootViewArg;
        container = containerArg;
        displayDomain = displayDomainArg;
        iconsBarrier = iconsBarrierArg;
        imageViewActive = imageViewActiveArg;
        isSwitchingIndicatorView = isSwitchingIndicatorViewArg;
        displayUsername = displayUsernameArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static UserAccountItemBinding inflate(LayoutInflater inflater) {
        // Returns a detached row; a RecyclerView adapter normally uses the three-argument overload
        // with its parent and false instead.
        return inflate(inflater, null, false);
    }

    public static UserAccountItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent lets the row take that parent's layout params while
        // attaching nothing yet.
        View root = inflater.inflate(R.layout.user_account_item, parent, false);
        if (attachToParent) {
            // Attached by hand so that the returned root is the row itself and not the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a CardView, otherwise the cast throws.
     */
    public static UserAccountItemBinding bind(View rootView) {
        // Ids are checked one by one; the first missing one in this order stops the lookup and
        // names itself in the exception.
        int id = R.id.container;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw missingView(rootView, id);
        }
        id = R.id.display_domain;
        TextView displayDomain = ViewBindings.findChildViewById(rootView, id);
        if (displayDomain == null) {
            throw missingView(rootView, id);
        }
        // A Barrier is a ConstraintLayout helper view, so it is looked up and required like any
        // other child.
        id = R.id.icons_barrier;
        Barrier iconsBarrier = ViewBindings.findChildViewById(rootView, id);
        if (iconsBarrier == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_view_active;
        ImageView imageViewActive = ViewBindings.findChildViewById(rootView, id);
        if (imageViewActive == null) {
            throw missingView(rootView, id);
        }
        id = R.id.is_switching_indicator_view;
        AppCompatImageView isSwitchingIndicatorView = ViewBindings.findChildViewById(rootView, id);
        if (isSwitchingIndicatorView == null) {
            throw missingView(rootView, id);
        }
        // The layout id is username, while the field is displayUsername; renaming either side
        // alone breaks the lookup or the field.
        id = R.id.username;
        TextView displayUsername = ViewBindings.findChildViewById(rootView, id);
        if (displayUsername == null) {
            throw missingView(rootView, id);
        }
        // The cast to CardView runs last, so a layout with another root type fails with a
        // ClassCastException only after all children were found.
        return new UserAccountItemBinding(
                (CardView) rootView,
                container,
                displayDomain,
                iconsBarrier,
                imageViewActive,
                isSwitchingIndicatorView,
                displayUsername);
    }

    private static NullPointerException missingView(View rootView, int id) {
        // getResourceName throws a Resources.NotFoundException if the id is not in the app's
        // resources.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
