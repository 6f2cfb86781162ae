/*
 * Forwards a session error to the owner's event listener when run, unpacking pair into its parts.
 * pair.first must be an Integer and pair.second a Source.PeriodId, or the casts fail.
 */
package app.callbacks;

import android.util.Pair;

import source.Source;

public final class ErrorTask implements Runnable {
    public final SourceList.ForwardingListener holder;
    public final Pair pair;
    public final Exception error;

    public ErrorTask(SourceList.ForwardingListener holder, Pair pair, Exception error) {
        this.holder = holder;
        this.pair = pair;
        this.error = error;
    }

    @Override
    public final void run() {
        SourceList.ForwardingListener holder = this.holder;
        Pair pair = this.pair;
        Exception error = this.error;
        holder.owner.eventListener.onSessionError((Integer) pair.first, ((Source.PeriodId) pair.second), error);
    }
}
