package animation;

import android.view.View;

import androidx.media3.ui.R;

import app.discussion3.DiscussionFragment;
import app.task.BaseFragment;
import app.ui.forgotdomain.ForgotDomainFragment;
import app.unit.UnitFragment;
import app.bundle.c1_2;
import app.bundle.s0_2;
import screen.ScreenNavigator;

/**
 * Dispatches a click by kind. The target must match the cast for that kind.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                androidx.media3.ui.d_2.b_2 adapter = (androidx.media3.ui.d_2.b_2) this.target;
                s0_2 player = adapter.this$0$.r0;
                // Acts only when a player is attached and N(29) holds. Otherwise nothing changes
                // and u stays open.
                if (player != null && player.N(29)) {
                    c1_2 parameters = adapter.this$0$.r0.W();
                    s0_2 currentPlayer = adapter.this$0$.r0;
                    currentPlayer.q(parameters.a().b(1).h(1, false).a());
                    androidx.media3.ui.d_2 controlView = adapter.this$0$;
                    androidx.media3.ui.d_2.h_2 settingsAdapter = controlView.p;
                    String label = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // The label is written before u is dismissed, on the same controlView whose r0
                    // just changed.
                    settingsAdapter.o[1] = label;
                    adapter.this$0$.u.dismiss();
                }
                return;
            }
            case 1:
                androidx.media3.ui.e_2.a((androidx.media3.ui.e_2) this.target, view);
                return;
            // Kinds 2 and 4 both navigate back.
            case 2:
                ((BaseFragment) this.target).navigateBack();
                return;
            case 3:
                ((ForgotDomainFragment) this.target).submit();
                return;
            case 4:
                ((BaseFragment) this.target).navigateBack();
                return;
            case 5:
                ScreenNavigator.DefaultImpls.show$default(((BaseFragment) this.target).getNavigationContainer(), null, 1, null);
                return;
            case 6:
                ((UnitFragment) this.target).navigateNext(true, true, false);
                return;
            // Kinds 7 and up open the discussion editor with null.
            default:
                ((DiscussionFragment) this.target).openEditor(null);
                return;
        }
    }

    public PlaybackClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
