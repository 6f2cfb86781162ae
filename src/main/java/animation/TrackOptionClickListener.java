package animation;

import android.view.View;

/**
 * position indexes adapter.o. It must be in range whenever it differs from p.
 */
public final class TrackOptionClickListener implements View.OnClickListener {
    public final androidx.media3.ui.d_2.e_2 adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.media3.ui.d_2.e_2 adapter = this.adapter;
        int position = this.position;
        // Choosing the position equal to p skips b, but u is dismissed either way.
        if (position != adapter.p) {
            androidx.media3.ui.d_2.b(adapter.this$0, adapter.o[position]);
        }
        adapter.this$0.u.dismiss();
    }

    public TrackOptionClickListener(androidx.media3.ui.d_2.e_2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
