/*
 * Gives typed access to the domain user row layout. That layout is a FrameLayout root holding a
 * ConstraintLayout container with avatar image and mask, name text, divider, frame, guidelines, an
 * avatar group and two spaces. Both inflate overloads end in bind. bind looks up all eleven views
 * by id in a fixed order and builds the binding only if every one is found. Otherwise it throws,
 * naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/domain_user.xml: a user row with avatar, name, divider and bottom spacing. The
 * constructor is public, as DomainUserAdapterDelegate builds the binding from views it looks up itself.
 */
public final class DomainUserBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final Space bottomSpace;

    public final View domainUserDividerBottom;

    public final View domainUserFrameBottom;

    public final Group groupAvatar;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final ImageView imageViewDomainUser;

    public final ImageView imageViewDomainUserMask;

    public final ConstraintLayout itemRootContainer;

    public final Space spaceAvatar;

    public final TextView textViewDomainUserName;

    /**
     * Stores the views exactly as given, with no lookup or null check, so a caller using this
     * constructor must supply views that match the layout.
     */
    public DomainUserBinding(
            FrameLayout rootView,
            Space bottomSpace,
            View domainUserDividerBottom,
            View domainUserFrameBottom,
            Group groupAvatar,
            Guideline guidelineEnd,
            Guideline guidelineStart,
            ImageView imageViewDomainUser,
            ImageView imageViewDomainUserMask,
            ConstraintLayout itemRootContainer,
            Space spaceAvatar,
            TextView textViewDomainUserName) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.domainUserDividerBottom = domainUserDividerBottom;
        this.domainUserFrameBottom = domainUserFrameBottom;
        this.groupAvatar = groupAvatar;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.imageViewDomainUser = imageViewDomainUser;
        this.imageViewDomainUserMask = imageViewDomainUserMask;
        this.itemRootContainer = itemRootContainer;
        this.spaceAvatar = spaceAvatar;
        this.textViewDomainUserName = textViewDomainUserName;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DomainUserBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached.
        return inflate(inflater, null, false);
    }

    public static DomainUserBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only to make layout params. Attaching is done by hand
        // below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.domain_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static DomainUserBinding bind(View rootView) {
        int id;
        // Each step writes its id before searching, so a break leaves id naming the view that was
        // not found; for example, no mask image leaves id at R.id.image_view_domain_user_mask.
        missingId: {
            id = R.id.bottom_space;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.domain_user_divider_bottom;
            View domainUserDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (domainUserDividerBottom == null) {
                break missingId;
            }

            id = R.id.domain_user_frame_bottom;
            View domainUserFrameBottom = ViewBindings.findChildViewById(rootView, id);
            if (domainUserFrameBottom == null) {
                break missingId;
            }

            id = R.id.group_avatar;
            // The constraint group, guidelines and spaces are looked up like any view, so a layout
            // without one of them fails to bind even though they draw nothing.
            Group groupAvatar = ViewBindings.findChildViewById(rootView, id);
            if (groupAvatar == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.image_view_domain_user;
            ImageView imageViewDomainUser = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDomainUser == null) {
                break missingId;
            }

            id = R.id.image_view_domain_user_mask;
            ImageView imageViewDomainUserMask = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDomainUserMask == null) {
                break missingId;
            }

            id = R.id.item_root_container;
            // The inner container is found by id under the root, separately from the FrameLayout
            // that getRoot returns.
            ConstraintLayout itemRootContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemRootContainer == null) {
                break missingId;
            }

            id = R.id.space_avatar;
            Space spaceAvatar = ViewBindings.findChildViewById(rootView, id);
            if (spaceAvatar == null) {
                break missingId;
            }

            id = R.id.text_view_domain_user_name;
            TextView textViewDomainUserName = ViewBindings.findChildViewById(rootView, id);
            if (textViewDomainUserName == null) {
                break missingId;
            }

            // Runs only when all eleven lookups succeed, and the root must be a FrameLayout for
            // this cast to pass.
            return new DomainUserBinding(
                    (FrameLayout) rootView,
                    bottomSpace,
                    domainUserDividerBottom,
                    domainUserFrameBottom,
                    groupAvatar,
                    guidelineEnd,
                    guidelineStart,
                    imageViewDomainUser,
                    imageViewDomainUserMask,
                    itemRootContainer,
                    spaceAvatar,
                    textViewDomainUserName);
        }
        // getResourceName gives the id's package:type/name form for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
