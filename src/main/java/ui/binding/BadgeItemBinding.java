/*
 * Gives typed access to the badge item layout. Both inflate forms hand the root to bind, which
 * looks up the image and the title by id and wraps them with the root. If either view is absent,
 * bind fails at once and names the absent id, so a renamed id in the layout surfaces here rather
 * than at first use.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/badge_item.xml: a badge image above its title. The constructor is public, as
 * BadgeAdapter builds the binding from views it looks up itself.
 */
public final class BadgeItemBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final ImageView badgeImage;

    public final TextView badgeTitle;

    public BadgeItemBinding(
            ConstraintLayout rootView,
            ImageView badgeImage,
            TextView badgeTitle) {
        this.rootView = rootView;
        this.badgeImage = badgeImage;
        this.badgeTitle = badgeTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BadgeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BadgeItemBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.badge_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static BadgeItemBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the view that
        // was not found. A root that is not a ViewGroup finds nothing and fails on the first id.
        missingId: {
            id = R.id.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.badge_title;
            TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
            if (badgeTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root passes both lookups and then
            // fails this cast.
            return new BadgeItemBinding(
                    (ConstraintLayout) rootView,
                    badgeImage,
                    badgeTitle);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
