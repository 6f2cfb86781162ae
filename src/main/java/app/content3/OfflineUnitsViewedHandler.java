/*
 * Handles the result of sending units viewed offline. It schedules a course sync ten seconds later
 * if the batch did not complete or had failures, logs any error, and then calls the optional
 * callback.
 */
package app.content3;

import java.util.Timer;

import app.core.util.ErrorReporter;
import app.sync.UnitUpdateBatch;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineUnitsViewedHandler implements Consumer {
    public final ContentSynchronizer synchronizer;
    public final Function0 onFinished;
    /**
     * Passed unchanged to the SyncCoursesTask retry.
     */
    public final boolean resync;

    public OfflineUnitsViewedHandler(ContentSynchronizer contentSynchronizer, Function0 callback, boolean z) {
        this.synchronizer = contentSynchronizer;
        this.onFinished = callback;
        this.resync = z;
    }

    @Override
    public final void accept(Object obj) {
        ContentSynchronizer contentSynchronizer = this.synchronizer;
        Function0 callback = this.onFinished;
        boolean z = this.resync;
        UnitUpdateBatch unitUpdateBatch = (UnitUpdateBatch) obj;
        Intrinsics.checkNotNullParameter(contentSynchronizer, "this$0");
        // Retry later when the batch did not go through completely
        if (!unitUpdateBatch.completed || unitUpdateBatch.failed > 0) {
            new Timer().schedule(new SyncCoursesTask(contentSynchronizer, z), 10000L);
        }
        if (unitUpdateBatch.error != null) {
            ErrorReporter errorReporter = contentSynchronizer.log;
            errorReporter.reportDebug("Error submitting units viewed while offline. " + unitUpdateBatch.error, null);
        }
        // Called even when a retry was scheduled or an error was logged.
        if (callback != null) {
            callback.invoke();
        }
    }
}
