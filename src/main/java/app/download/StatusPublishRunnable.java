/*
 * Removes the stored status of a single unit. The first status found for the unit id has its local
 * content deleted when a path is set and is removed from the store by unit id. The subject then
 * emits one Unit and completes.
 */
package app.download;

import app.storage.Lesson;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class StatusPublishRunnable implements Runnable {

    public final UnitContentDownloader owner;

    public final int unitId;

    public final PublishSubject publishSubject;

    public StatusPublishRunnable(
            final UnitContentDownloader owner,
            final int unitId,
            final PublishSubject publishSubject
    ) {
        this.owner = owner;
        this.unitId = unitId;
        this.publishSubject = publishSubject;
    }

    @Override
    public void run() {
        Lesson status = CollectionsKt.firstOrNull(owner.statusStore.find(unitId));
        // When no status exists, the subject gets no event and is not completed.
        if (status != null) {
            String path = status.getLocalPath();
            if (path != null) {
                owner.contentStorage.delete(path);
            }
            // Removal here goes by unit id, not by the status key.
            owner.statusStore.remove(unitId);
            publishSubject.onNext(Unit.INSTANCE);
            publishSubject.onComplete();
        }
    }
}
