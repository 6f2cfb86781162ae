package app.download;

import app.storage.Lesson;

/**
 * Deletes one unit's stored content and status row, then emits once and completes. If the unit has
 * no status, nothing is emitted and the subject stays open.
 */
public final class StatusPublishRunnable implements Runnable {

    public final UnitContentDownloader owner;

    public final int unitId;

    public final dn.b_2 publishSubject;

    public StatusPublishRunnable(
            final UnitContentDownloader owner,
            final int unitId,
            final dn.b_2 publishSubject
    ) {
        this.owner = owner;
        this.unitId = unitId;
        this.publishSubject = publishSubject;
    }

    @Override
    public void run() {
        Lesson status = rn.p_2.r0(owner.statusStore.find(unitId));
        if (status != null) {
            String path = status.getLocalPath();
            if (path != null) {
                owner.contentStorage.delete(path);
            }
            owner.statusStore.remove(unitId);
            publishSubject.a(qn.n_2.a);
            publishSubject.onComplete();
        }
    }
}
