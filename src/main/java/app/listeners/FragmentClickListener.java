package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Dispatches a click by kind, with the fragment it acts for. Kind 1 opens the app's page in the Play
 * Store, so an outdated client can be updated; other kinds do nothing.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind != 1) {
            return;
        }
        Fragment fragment = (Fragment) this.target;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        // Pinned to the Play Store app; without it on the device nothing opens.
        intent.setPackage("com.android.vending");
        try {
            fragment.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
    }
}
