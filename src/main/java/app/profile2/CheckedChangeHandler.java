package app.profile2;

import android.widget.CompoundButton;

import java.lang.ref.WeakReference;

import app.listing.SortDirection;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final ThemeSettingsContent this$0;
    public final WeakReference $weakThis;

    public CheckedChangeHandler(ThemeSettingsContent themeSettingsContent, WeakReference weakReference) {
        this.this$0 = themeSettingsContent;
        this.$weakThis = weakReference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ThemeSettingsContent themeSettingsContent = this.this$0;
        WeakReference weakReference = this.$weakThis;
        Intrinsics.checkNotNullParameter(themeSettingsContent, "this$0");
        Intrinsics.checkNotNullParameter(weakReference, "$weakThis");
        // The theme changes unless suppressListeners is set on this$0. The flag is read from
        // this$0, but the theme goes to the weakly held instance, so nothing happens once that
        // instance is collected. Checked gives Unspecified and unchecked gives Ascending.
        if (!themeSettingsContent.suppressListeners) {
            ThemeSettingsContent referencedContent = (ThemeSettingsContent) weakReference.get();
            if (referencedContent != null) {
                referencedContent.applyTheme(isChecked ? SortDirection.Unspecified.INSTANCE : SortDirection.Ascending.INSTANCE);
            }
        }
    }
}
