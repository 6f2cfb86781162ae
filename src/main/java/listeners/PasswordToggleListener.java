package listeners;

import android.view.View;

import com.ixnolor.android.core.application.util.view.PasswordEditText;

/**
 * Dispatches a click by kind, like the listeners in animation/. Kind 5 flips whether the password
 * field shows its characters; other kinds do nothing.
 */
public final class PasswordToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind == 5) {
            PasswordEditText field = (PasswordEditText) this.target;
            field.setPasswordShown(!field.isPasswordShown());
        }
    }

    public PasswordToggleListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
