/*
 * Holds two unrelated callbacks, and the meaning of the fields depends on which entry point is
 * called. accept reads first as a ContentSynchronizer, second as an optional callback and flag as
 * the value handed to the retry task. run reads first as a credentials snapshot, second as an
 * AuthGateway and flag as the fullscreen switch. A handler built for one entry point fails with
 * ClassCastException if the other is called.
 */
package app.content3;

import java.util.Timer;

import app.course.AuthGateway;
import app.core.util.ErrorReporter;
import app.sync.UnitUpdateResult;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineUnitsCompletedHandler implements Consumer, Action {
    public final Object first;
    public final Object second;
    public final boolean flag;

    public OfflineUnitsCompletedHandler(Object obj, Object obj2, boolean z) {
        this.first = obj;
        this.second = obj2;
        this.flag = z;
    }

    @Override
    public void accept(Object obj) {
        ContentSynchronizer contentSynchronizer = (ContentSynchronizer) this.first;
        Function0 callback = (Function0) this.second;
        boolean z = this.flag;
        UnitUpdateResult unitUpdateResult = (UnitUpdateResult) obj;
        Intrinsics.checkNotNullParameter(contentSynchronizer, "this$0");
        // Retry later when the batch did not go through completely
        if (!unitUpdateResult.completed || unitUpdateResult.failed > 0) {
            // A new Timer retries the sync after 10000 ms, that is ten seconds, when the batch was
            // incomplete or had any failure.
            new Timer().schedule(new SyncMessagesTask(contentSynchronizer, z), 10000L);
        }
        if (unitUpdateResult.error != null) {
            ErrorReporter errorReporter = contentSynchronizer.log;
            errorReporter.reportDebug("Error submitting units completed while offline. " + unitUpdateResult.error, null);
        }
        // The callback runs whatever the outcome, including after a scheduled retry.
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void run() {
        AuthGateway.DomainCredentialsSnapshot snapshot = (AuthGateway.DomainCredentialsSnapshot) this.first;
        AuthGateway authGateway = (AuthGateway) this.second;
        boolean z = this.flag;
        Intrinsics.checkNotNullParameter(snapshot, "$backup");
        Intrinsics.checkNotNullParameter(authGateway, "this$0");
        // Puts the saved domain and credentials back into the gateway.
        snapshot.restore(authGateway.getDomainManager(), authGateway.getUserCredentials());
        // Fullscreen is switched off only when the flag is false.
        if (!z) {
            authGateway.getContentAndProgressSynchronizer().setFullscreen(false);
        }
    }
}
