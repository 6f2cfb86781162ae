/*
 * Runs one of several small deferred tasks, chosen by kind, using first and second as the two
 * objects it needs. The tasks are: forwarding a session event, releasing an AudioTrack, reporting
 * a released decoder, checking presenter arguments, or marking a stored account as selected. The
 * caller must pair each kind with first and second of the matching types, since every branch casts
 * them.
 */
package app.callbacks;

import android.media.AudioTrack;
import android.util.Pair;

import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultBriroRixPresenter;

import app.storage.AccountStore;
import audio.AudioOutput;
import app.util5.TypeContextImpl;
import kotlin.collections.CollectionsKt;
import content.BaseItem;
import content.CourseItem;
import decoder.DecoderListener;
import app.brirorix.BriroRixView;
import source.Source;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskRunner implements Runnable {
    /**
     * Kinds 0 to 3 have their own branches; any other value falls through to the account selection
     * after the switch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunner(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // kind selects which of the bundled tasks runs.
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SourceList.ForwardingListener listener = (SourceList.ForwardingListener) this.first;
                Pair pair = (Pair) this.second;
                listener.owner.eventListener.onSessionEvent((Integer) pair.first, (Source.PeriodId) pair.second);
                return;
            }
            case 1: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                ConditionVariable releasedCondition = (ConditionVariable) this.second;
                Object lock = AudioOutput.releaseLock;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                }
                finally {
                    // Opened in finally so that threads waiting on the release wake even if flush
                    // or release throws.
                    releasedCondition.open();
                    synchronized (AudioOutput.releaseLock) {
                        // The count is decremented under releaseLock. The release that brings it
                        // to zero shuts down and clears the shared release executor.
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 2: {
                DecoderListener.Dispatcher dispatcher = (DecoderListener.Dispatcher) this.first;
                String decoderName = (String) this.second;
                DecoderListener listener = dispatcher.listener;
                int sdkInt = Util.SDK_INT;
                listener.onDecoderReleased(decoderName);
                return;
            }
            case 3: {
                // This branch only checks that both arguments are non-null and does nothing else.
                DefaultBriroRixPresenter presenter = (DefaultBriroRixPresenter) this.first;
                BriroRixView view = (BriroRixView) this.second;
                TypeContextImpl.checkParameterNotNull(presenter, "this$0");
                TypeContextImpl.checkParameterNotNull(view, "$this_playShowAnimation");
                return;
            }
        }
        AccountStore store = (AccountStore) this.first;
        CourseItem account = (CourseItem) this.second;
        TypeContextImpl.checkParameterNotNull(store, "this$0");
        TypeContextImpl.checkParameterNotNull(account, "$account");
        boolean found = false;
        // Works on a mutable copy of store.accounts and saves that copy, so saveAccounts receives
        // a different list object from store.accounts.
        List accounts = CollectionsKt.toMutableList(store.accounts);
        ArrayList accountList = (ArrayList) accounts;
        Iterator iterator = accountList.iterator();
        // Mark the given account as selected and all others as not selected.
        while (iterator.hasNext()) {
            BaseItem item = (CourseItem) iterator.next();
            boolean same = TypeContextImpl.equalsById(item, account);
            if (same) {
                found = true;
            }
            item.setSelected(same);
        }
        // If no stored account matched by id, the given account is appended as is; the loop never
        // sets its selected flag. For example, stored ids [1, 2] and account id 3 leave both
        // stored items deselected and append the new one.
        if (!found) {
            accountList.add(account);
        }
        store.saveAccounts(accounts);
    }
}
