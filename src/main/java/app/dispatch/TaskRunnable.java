/*
 * Runs one of several deferred actions chosen by kind, casting target to the type that branch
 * needs. Kinds 0 to 5 have their own branches, and any other value runs execute() on a
 * ScheduledTask. The content-downloader branch computes the next download position, then creates
 * and subscribes two LATEST-backpressure flowables before applying the download limit. Both fields
 * are final, so a given instance repeats the same action each time it runs.
 */
package app.dispatch;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.callbacks.CompositeCallback;
import app.callbacks.DeferredCallback;

import app.download.UnitContentDownloader;

import app.storage.Lesson;

import app.tasks.ScheduledTask;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import p1.e0_2;

// One runnable class for several posted actions; kind picks the action run on target.
public final class TaskRunnable implements Runnable {
    /**
     * Values other than 0 to 5, including negatives, take the default branch.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityCompat.a((Activity) this.target);
                return;
            case 1:
                ((e0_2) this.target).P = true;
                return;
            case 2:
                androidx.media3.ui.d_2 controlView = (androidx.media3.ui.d_2) this.target;
                float[] values = androidx.media3.ui.d_2.I0;
                controlView.p();
                return;
            case 3:
                androidx.media3.ui.e_2 layoutManager = (androidx.media3.ui.e_2) this.target;
                layoutManager.l.start();
                layoutManager.g(layoutManager.u, 2000L);
                return;
            case 4:
                Function0 function = (Function0) this.target;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                // checkNotNullParameter throws if target is null, so the function is never invoked
                // in that case.
                function.invoke();
                return;
            case 5:
                UnitContentDownloader unitContentDownloader = (UnitContentDownloader) this.target;
                Intrinsics.checkNotNullParameter(unitContentDownloader, "this$0");
                Lesson lesson = CollectionsKt.firstOrNull(unitContentDownloader.dbDownloads.getAll());
                // Example: first stored lesson at position 4 gives nextPosition 5; with no stored
                // lessons nextPosition becomes 1.
                int position = lesson != null ? lesson.getPosition() : 0;
                unitContentDownloader.nextPosition = position;
                unitContentDownloader.nextPosition = position + 1;
                CompositeCallback compositeCallback = new CompositeCallback(unitContentDownloader, 12);
                // Subscribed without consumers, so the flowable runs only for its side effects;
                // LATEST keeps only the newest item when downstream lags.
                Flowable.create(compositeCallback, BackpressureStrategy.LATEST).subscribe();
                DeferredCallback deferredCallback = new DeferredCallback(unitContentDownloader, 10);
                Flowable activeDownloads = Flowable.create(deferredCallback, BackpressureStrategy.LATEST);
                // The instance is stored on the downloader before subscribe() is called on it, so the
                // field refers to it from the start.
                unitContentDownloader.activeDownloadsObservable = activeDownloads;
                activeDownloads.subscribe();
                // Called only after both flowables are created and subscribed.
                unitContentDownloader.setMaxDownloads(unitContentDownloader.maxAttempts, true);
                return;
            default:
                ((ScheduledTask) this.target).execute();
                return;
        }
    }
}
