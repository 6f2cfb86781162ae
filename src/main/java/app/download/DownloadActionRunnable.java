/*
 * Runs one of two owner actions, chosen by mode. Mode 0 refreshes the owner. Any other mode
 * schedules a task on the background concurrent scheduler and subscribes to status changes with
 * the owner's key.
 */
package app.download;

import unit.p0_2;

public final class DownloadActionRunnable implements Runnable {

    public final int mode;

    public final UnitContentDownloader owner;

    public DownloadActionRunnable(final UnitContentDownloader owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                owner.refresh();
                return;
            default:
                // The key is read once, before scheduling, and that value goes to the subscriber.
                String key = owner.key;
                owner.schedulers.getBackgroundConcurrent().scheduleDirect(new androidx.emoji2.text.k_2(owner, 2));
                owner.statusStore.observeStatuses().subscribe(new p0_2(owner, key, 3));
                return;
        }
    }
}
