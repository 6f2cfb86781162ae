/*
 * Runs when an active download finishes. It logs the download, marks its stored status completed
 * through a CompletedStatusUpdate and refreshes. It then hands a CompletedDownload pair to the
 * owner's completions emitter when one is set, removes the download by the status's unit id, and
 * refreshes again.
 */
package app.download;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.functions.Action;
import items.CourseItem;
import app.storage.Lesson;

public final class CompletionRunnable implements Action {

    public final UnitContentDownloader owner;

    public final CourseItem activeDownload;

    public final Lesson downloadStatus;

    public CompletionRunnable(
            final UnitContentDownloader owner,
            final CourseItem activeDownload,
            final Lesson downloadStatus
    ) {
        this.owner = owner;
        this.activeDownload = activeDownload;
        this.downloadStatus = downloadStatus;
    }

    @Override
    public void run() {
        owner.logger.log("\u2705 COMPLETED -> " + activeDownload, "UnitContentDownloader");
        CompletedStatusUpdate update = new CompletedStatusUpdate(activeDownload);
        owner.statusStore.update(downloadStatus, update);
        owner.refresh();
        Emitter completions = owner.completions;
        // With no emitter set, the completion is stored but not announced.
        if (completions != null) {
            completions.onNext(new UnitContentDownloader.CompletedDownload(downloadStatus, activeDownload));
        }
        owner.removeDownload(downloadStatus.getUnitId());
        // This second refresh reflects the removal made on the line above.
        owner.refresh();
    }
}
