/*
 * Runs one of two owner actions, chosen by mode. Mode 0 publishes a paused status with the count
 * of active downloads. Any other mode logs and processes the pending units with the high-priority
 * flag set.
 */
package app.download;

import app.course2.DownloadStatus;

public final class DownloadTaskRunnable implements Runnable {

    public final int mode;

    public final UnitContentDownloader owner;

    public DownloadTaskRunnable(final UnitContentDownloader owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                owner.publishStatus(owner.activeDownloads.size(), DownloadStatus.paused);
                return;
            default:
                owner.logger.log("\u25b2 HIGH PRIORITY MODE \u25b2", "UnitContentDownloader");
                owner.processQueue(owner.pendingUnits, true);
                return;
        }
    }
}
