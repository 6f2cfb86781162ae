/*
 * Clears every stored download status of one unit, on whatever thread runs it. It reads the unit's
 * statuses once and marks each active download with a matching unit id as cancelled. Then, for
 * each status, it deletes the local content when a path is set and removes the status by its key.
 * Once all are removed, the subject gets one Unit and completes.
 */
package app.download;

import app.storage.Lesson;
import io.reactivex.rxjava3.subjects.PublishSubject;
import items.CourseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class CompletedUnitsRunnable implements Runnable {

    public final UnitContentDownloader owner;

    public final int unitId;

    public final PublishSubject publishSubject;

    public CompletedUnitsRunnable(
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
        // This one list drives both the key collection and the delete loop, so statuses added
        // after this read stay in the store.
        List<Lesson> statuses = owner.statusStore.findAllForUnit(unitId);
        ArrayList<Integer> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(statuses, 10));
        Iterator<Lesson> iterator = statuses.iterator();
        while (iterator.hasNext()) {
            // Keys of the unit's statuses; active downloads are matched by unitId below.
            keys.add(Integer.valueOf(iterator.next().getKey()));
        }
        // stop running downloads of the removed statuses
        for (CourseItem download : owner.activeDownloads) {
            Integer downloadUnitId = download.getUnitId();
            // Downloads with no unit id are skipped rather than cancelled.
            if (downloadUnitId != null && downloadUnitId.intValue() == unitId) {
                download.setCancelled(true);
            }
        }
        for (Lesson status : statuses) {
            String path = status.getLocalPath();
            // A status without a local path is still removed from the store.
            if (path != null) {
                owner.contentStorage.delete(path);
            }
            owner.statusStore.remove(status.getKey());
        }
        // Emitting after the loop means a subscriber hears of the removal only after every listed
        // status is gone; completing makes the subject deliver a single event.
        publishSubject.onNext(Unit.INSTANCE);
        publishSubject.onComplete();
    }
}
