/*
 * Forwards a session state change to the owner's event listener when run, passing the parts of
 * pair plus the stored int value. pair.first must be an Integer and pair.second a Source.PeriodId,
 * or the casts fail.
 */
package app.callbacks;

import android.util.Pair;

import source.Source;

public final class ResultTask implements Runnable {
    public final SourceList.ForwardingListener holder;
    public final Pair pair;
    public final int value;

    public ResultTask(SourceList.ForwardingListener holder, Pair pair, int value) {
        this.holder = holder;
        this.pair = pair;
        this.value = value;
    }

    @Override
    public final void run() {
        SourceList.ForwardingListener holder = this.holder;
        Pair pair = this.pair;
        int value = this.value;
        holder.owner.eventListener.onSessionStateChanged((Integer) pair.first, ((Source.PeriodId) pair.second), value);
    }
}
