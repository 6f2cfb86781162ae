/*
 * A shared click listener whose handler does nothing, so a view accepts clicks without reacting to
 * them.
 */
package app.badges;

import android.view.View;

public final class ClickIgnorer implements View.OnClickListener {

    public static final ClickIgnorer INSTANCE = new ClickIgnorer();

    @Override
    public void onClick(View view) {
        // the click has no effect
    }
}
