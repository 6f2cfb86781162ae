/*
 * Gives the login screen typed references to 21 views: the domain step, branch spinner, username
 * and password fields, login and SSO buttons, the error row, a browser-wait progress bar, a
 * loading overlay and several navigation buttons. inflate builds the layout and passes its root to
 * bind. bind resolves each id under the root in a fixed order and constructs the object only after
 * all 21 lookups succeed, so a layout lacking any one of them cannot be bound at all. The
 * references are final, so an instance keeps pointing at one view tree.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.ixnolor.android.core.application.legacy.ui.branch_selector.BranchSelectorSpinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.view.PasswordEditText;
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton;

/**
 * Binding for layout/fragment_login.xml: the domain, branch and credentials steps of the login screen,
 * its error row, the SSO section and a loading overlay.
 */
public final class FragmentLoginBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final ImageButton buttonBack;

    public final Button buttonChangeDomain;

    public final WelneriaButton buttonDomainSubmit;

    public final Button buttonForgotDomain;

    public final Button buttonForgotPassword;

    public final WelneriaButton buttonLogin;

    public final Button buttonLoginSso;

    public final EditText editDomain;

    public final PasswordEditText editPassword;

    public final EditText editUsername;

    public final ImageView imageError;

    public final LinearLayout layoutContent;

    public final LinearLayout layoutError;

    public final LinearLayout layoutSso;

    public final FrameLayout loadingOverlay;

    public final ProgressBar progressWaitForBrowser;

    public final BranchSelectorSpinner spinnerBranch;

    public final TextView textDomainHint;

    public final TextView textDomainName;

    public final TextView textError;

    public final TextView textSwitchAccount;

    /**
     * Many parameters share a type: four Buttons, two WelneriaButtons, two EditTexts, three
     * LinearLayouts and four TextViews. The compiler therefore cannot catch a reordered argument
     * in bind; the call there must follow this order exactly, or fields will point at the wrong
     * views.
     */
    private FragmentLoginBinding(
            FrameLayout rootView,
            ImageButton buttonBack,
            Button buttonChangeDomain,
            WelneriaButton buttonDomainSubmit,
            Button buttonForgotDomain,
            Button buttonForgotPassword,
            WelneriaButton buttonLogin,
            Button buttonLoginSso,
            EditText editDomain,
            PasswordEditText editPassword,
            EditText editUsername,
            ImageView imageError,
            LinearLayout layoutContent,
            LinearLayout layoutError,
            LinearLayout layoutSso,
            FrameLayout loadingOverlay,
            ProgressBar progressWaitForBrowser,
            BranchSelectorSpinner spinnerBranch,
            TextView textDomainHint,
            TextView textDomainName,
            TextView textError,
            TextView textSwitchAccount) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonChangeDomain = buttonChangeDomain;
        this.buttonDomainSubmit = buttonDomainSubmit;
        this.buttonForgotDomain = buttonForgotDomain;
        this.buttonForgotPassword = buttonForgotPassword;
        this.buttonLogin = buttonLogin;
        this.buttonLoginSso = buttonLoginSso;
        this.editDomain = editDomain;
        this.editPassword = editPassword;
        this.editUsername = editUsername;
        this.imageError = imageError;
        this.layoutContent = layoutContent;
        this.layoutError = layoutError;
        this.layoutSso = layoutSso;
        this.loadingOverlay = loadingOverlay;
        this.progressWaitForBrowser = progressWaitForBrowser;
        this.spinnerBranch = spinnerBranch;
        this.textDomainHint = textDomainHint;
        this.textDomainName = textDomainName;
        this.textError = textError;
        this.textSwitchAccount = textSwitchAccount;
    }

    @Override
    public FrameLayout getRoot() {
        // Narrows the return type to FrameLayout, so callers can use it as one without a cast; it
        // is the root, not the separate loadingOverlay frame.
        return rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and must be attached by
        // the caller.
        return inflate(inflater, null, false);
    }

    public static FragmentLoginBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the FrameLayout root rather than the parent, as bind
        // requires, while the parent still provides layout params. addView then attaches the root
        // and throws NullPointerException when the flag is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentLoginBinding bind(View rootView) {
        int id;
        // Each of the 21 steps writes id before its lookup, so the first null breaks out with id
        // naming that view and later ids are never checked; with edit_password and text_error both
        // missing, only edit_password is reported.
        missingId: {
            id = R.id.button_back;
            // findChildViewById searches the root's children and their subtrees in child order, so
            // if two views share an id, the one under the earliest child is bound. A view that is
            // merely hidden is still found; only an absent id fails.
            ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.button_change_domain;
            Button buttonChangeDomain = ViewBindings.findChildViewById(rootView, id);
            if (buttonChangeDomain == null) {
                break missingId;
            }

            id = R.id.button_domain_submit;
            // The result is cast to WelneriaButton at this assignment, so a view with this id of
            // any other class throws ClassCastException instead of the missing-id message; the
            // same holds for every typed lookup below.
            WelneriaButton buttonDomainSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonDomainSubmit == null) {
                break missingId;
            }

            id = R.id.button_forgot_domain;
            Button buttonForgotDomain = ViewBindings.findChildViewById(rootView, id);
            if (buttonForgotDomain == null) {
                break missingId;
            }

            id = R.id.button_forgot_password;
            Button buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (buttonForgotPassword == null) {
                break missingId;
            }

            id = R.id.button_login;
            WelneriaButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.button_login_sso;
            Button buttonLoginSso = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginSso == null) {
                break missingId;
            }

            id = R.id.edit_domain;
            EditText editDomain = ViewBindings.findChildViewById(rootView, id);
            if (editDomain == null) {
                break missingId;
            }

            id = R.id.edit_password;
            // editPassword must be a PasswordEditText; a view of another class under this id fails
            // the cast here.
            PasswordEditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.edit_username;
            EditText editUsername = ViewBindings.findChildViewById(rootView, id);
            if (editUsername == null) {
                break missingId;
            }

            id = R.id.image_error;
            ImageView imageError = ViewBindings.findChildViewById(rootView, id);
            if (imageError == null) {
                break missingId;
            }

            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_error;
            LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }

            id = R.id.layout_sso;
            LinearLayout layoutSso = ViewBindings.findChildViewById(rootView, id);
            if (layoutSso == null) {
                break missingId;
            }

            id = R.id.loading_overlay;
            // This is a separate FrameLayout found under the root, distinct from the FrameLayout
            // root itself, which is never looked up by id.
            FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            id = R.id.progress_wait_for_browser;
            ProgressBar progressWaitForBrowser = ViewBindings.findChildViewById(rootView, id);
            if (progressWaitForBrowser == null) {
                break missingId;
            }

            id = R.id.spinner_branch;
            // The spinner must be a BranchSelectorSpinner; a view of another type under
            // spinner_branch fails the cast here.
            BranchSelectorSpinner spinnerBranch = ViewBindings.findChildViewById(rootView, id);
            if (spinnerBranch == null) {
                break missingId;
            }

            id = R.id.text_domain_hint;
            TextView textDomainHint = ViewBindings.findChildViewById(rootView, id);
            if (textDomainHint == null) {
                break missingId;
            }

            id = R.id.text_domain_name;
            TextView textDomainName = ViewBindings.findChildViewById(rootView, id);
            if (textDomainName == null) {
                break missingId;
            }

            id = R.id.text_error;
            TextView textError = ViewBindings.findChildViewById(rootView, id);
            if (textError == null) {
                break missingId;
            }

            id = R.id.text_switch_account;
            TextView textSwitchAccount = ViewBindings.findChildViewById(rootView, id);
            if (textSwitchAccount == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all 21 lookups pass, so a root of another
            // type throws ClassCastException here rather than earlier.
            return new FragmentLoginBinding(
                    (FrameLayout) rootView,
                    buttonBack,
                    buttonChangeDomain,
                    buttonDomainSubmit,
                    buttonForgotDomain,
                    buttonForgotPassword,
                    buttonLogin,
                    buttonLoginSso,
                    editDomain,
                    editPassword,
                    editUsername,
                    imageError,
                    layoutContent,
                    layoutError,
                    layoutSso,
                    loadingOverlay,
                    progressWaitForBrowser,
                    spinnerBranch,
                    textDomainHint,
                    textDomainName,
                    textError,
                    textSwitchAccount);
        }
        // getResourceName returns the package:type/entry form, so a missing password field yields
        // a message ending in :id/edit_password.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
