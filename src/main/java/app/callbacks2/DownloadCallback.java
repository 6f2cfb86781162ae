/*
 * Holds three captured objects and plays one of two roles. As an Rx consumer it handles an error
 * from an active unit content download; as a listener event it forwards a load or payload event,
 * with kind choosing which. accept ignores kind and always reads owner, download and status as
 * downloader, active item and lesson record.
 */
package app.callbacks2;

import app.bundle.Payload;
import app.callbacks.Extras;
import app.core.util.ErrorReporter;
import app.download.PausedNoRetryStatusMarker;
import app.download.PausedRetryStatusMarker;
import app.download.UnitContentDownloader;
import items.CourseItem;
import app.download.items.DownloadFailure;
import app.download.items.FailureReason;
import app.media.LoadEventInfo;
import app.media.MediaLoadData;
import io.reactivex.rxjava3.functions.Consumer;
import app.storage.Lesson;
import app.util.Handlers;
import app.util5.TypeContextImpl;

public final class DownloadCallback implements Handlers.Handler, Consumer {
    public final int kind;
    public final Object owner;
    public final Object download;
    public final Object status;

    public DownloadCallback(Object owner, Object download, Object status, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.download = download;
        this.status = status;
    }

    @Override
    public void accept(Object value) {
        UnitContentDownloader downloader = (UnitContentDownloader) owner;
        CourseItem activeDownload = (CourseItem) download;
        Lesson downloadStatus = (Lesson) status;
        Throwable error = (Throwable) value;
        TypeContextImpl.checkParameterNotNull(downloader, "this$0");
        TypeContextImpl.checkParameterNotNull(activeDownload, "$activeDownload");
        TypeContextImpl.checkParameterNotNull(downloadStatus, "$downloadStatus");
        // A plain Throwable, or a failure with no reason, leaves reason null, so the cancellation
        // check does not hold it back from being reported.
        DownloadFailure failure = error instanceof DownloadFailure ? (DownloadFailure) error : null;
        FailureReason reason = failure != null ? failure.reason : null;
        if(!TypeContextImpl.safeEquals(reason, FailureReason.Cancelled.INSTANCE)) {
            downloader.log.reportDebug("⛔ Error in ActiveDownload -> " + activeDownload, "UnitContentDownloader");
            ErrorReporter reporter = downloader.log;
            TypeContextImpl.checkNotNullMessage(error, "error");
            ErrorReporter.Companion.reportError(reporter, error, "UnitContentDownloader", null, 4, null);
        }

        if(activeDownload.getStatusInfo().code == 10) {
            TypeContextImpl.checkNotNullMessage(error, "error");
            String filePath = downloadStatus.getFilePath();
            if(filePath != null) {
                downloader.fileUtil.deleteFile(filePath);
            }

            downloader.dbDownloads.setStatus(downloadStatus, PausedNoRetryStatusMarker.INSTANCE);
            downloader.updateDownloads();
            // Both branches remove the active download and then call updateDownloads, so the
            // download list is refreshed after the status change and again after removal.
            downloader.removeActiveDownload(downloadStatus.getDownloadId());
            downloader.updateDownloads();
        } else {
            TypeContextImpl.checkNotNullMessage(error, "error");
            if(io.realm.RealmObject.isValid(downloadStatus)) {
                downloader.dbDownloads.setStatus(downloadStatus, PausedRetryStatusMarker.INSTANCE);
                downloader.updateDownloads();
            }

            downloader.removeActiveDownload(downloadStatus.getDownloadId());
            downloader.updateDownloads();
        }
    }

    @Override
    public void invoke(Object value) {
        // Kind 0 sends a load event with its info and media data. Any other kind sends the payload
        // update first and its extras variant second, both with the same event time and payload.
        switch(kind) {
            case 0:
                PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) owner;
                LoadEventInfo loadInfo = (LoadEventInfo) download;
                MediaLoadData mediaLoadData = (MediaLoadData) status;
                PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) value;
                listener.onLoad(eventTime, loadInfo, mediaLoadData);
                break;
            default:
                PlaybackAnalyticsListener.EventTime eventTime1 = (PlaybackAnalyticsListener.EventTime) owner;
                Payload payload = (Payload) download;
                Extras extras = (Extras) status;
                PlaybackAnalyticsListener listener1 = (PlaybackAnalyticsListener) value;
                listener1.onPayloadUpdate(eventTime1, payload);
                listener1.onPayloadUpdateExtras(eventTime1, payload, extras);
                break;
        }
    }
}
