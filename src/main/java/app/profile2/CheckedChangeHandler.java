package app.profile2;

import android.widget.CompoundButton;

import java.lang.ref.WeakReference;

import app.listing.SortDirection;
import app.util5.TypeContextImpl;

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
        TypeContextImpl.checkParameterNotNull(themeSettingsContent, "this$0");
        TypeContextImpl.checkParameterNotNull(weakReference, "$weakThis");
        // The theme changes only while suppressListeners is set on this$0. The flag is read from
        // this$0, but the theme goes to the weakly held instance, so nothing happens once that
        // instance is collected. Checked gives Unspecified and unchecked gives Ascending.
        if (themeSettingsContent.suppressListeners) {
            ThemeSettingsContent referencedContent = (ThemeSettingsContent) weakReference.get();
            if (referencedContent != null) {
                referencedContent.applyTheme(isChecked ? SortDirection.Unspecified.instance : SortDirection.Ascending.instance);
            }
        }
    }
}
