/*
 * Wraps a view that has already been inflated, so it offers no inflate method. from looks up the
 * progress bar below the given view and keeps that view as the root, so the caller must have the
 * layout before binding.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for reusable_web_progress_bar: the container a web view adds over its page and the page
 * load's progress bar inside it.
 */
public final class ProgressBarHolder implements ViewBinding {

    public final View container;

    public final ProgressBar progressBar;

    public ProgressBarHolder(View containerArg, ProgressBar progressBarArg) {
        container = containerArg;
        progressBar = progressBarArg;
    }

    @Override
    public View getRoot() {
        return container;
    }

    /**
     * The bar is searched among the root's descendants, not the root itself. A missing bar throws
     * a NullPointerException that names the resource id rather than returning a half-filled
     * holder.
     */
    public static ProgressBarHolder from(View rootView) {
        int id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return new ProgressBarHolder(rootView, progressBar);
    }
}
