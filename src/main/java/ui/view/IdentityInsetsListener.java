/*
 * The single shared INSTANCE keeps no state, so one object can serve wherever a no-op
 * InsetsTransformer is needed.
 */
package ui.view;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Returns the given insets unchanged.
 */
public final class IdentityInsetsListener implements InsetsTransformer {

    public static final IdentityInsetsListener INSTANCE = new IdentityInsetsListener();

    @Override
    public Insets apply(Insets insets) {
        WeakHashMap<View, ViewHandle> viewMap = ViewHelper.viewMap;
        return insets;
    }
}
