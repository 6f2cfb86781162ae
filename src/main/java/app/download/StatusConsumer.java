/*
 * On each incoming value, maps the active download's progress state to a DownloadStatus. It writes
 * that status into the stored status with a ProgressStatusUpdate and then refreshes. Nothing
 * happens unless the check on the status at the top passes. The progress value and content are
 * captured only for mapped values 4 to 6; other values pass empty holders.
 */
package app.download;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.Objects;

import items.CourseItem;
import app.course2.DownloadStatus;
import app.storage.Lesson;
import app.unit.UnitContent;
import io.realm.l0_2;
import kotlin.jvm.internal.Ref;

public final class StatusConsumer implements Consumer {

    public final UnitContentDownloader owner;

    public final Lesson downloadStatus;

    public final CourseItem activeDownload;

    public StatusConsumer(
            final UnitContentDownloader owner,
            final Lesson downloadStatus,
            final CourseItem activeDownload) {
        this.owner = owner;
        this.downloadStatus = downloadStatus;
        this.activeDownload = activeDownload;
    }

    @Override
    public void accept(final Object value) {
        if (l0_2.Za(downloadStatus)) {
            // Both holders start with a null element and keep it unless a case below fills them.
            Ref.ObjectRef progress = new Ref.ObjectRef<>();
            Ref.ObjectRef content = new Ref.ObjectRef<>();
            int state = activeDownload.getProgress().state;
            // The raw state is converted and used as an index into the owner's mapping table; the
            // mapped value selects the case below.
            int mappedState = UnitContentDownloader.WhenMappings.stateMapping[q.g_2.e(state)];
            UnitContent noContent = null;
            DownloadStatus status;
            switch (mappedState) {
                // Mapped values 1 to 3 count as downloading but carry no progress or content.
                case 1:
                case 2:
                case 3:
                    status = DownloadStatus.downloading;
                    break;
                // Downloading with progress; content is taken only when the download is a
                // UnitDownload, and is otherwise left null.
                case 4: {
                    progress.element = activeDownload.getProgress().value;
                    UnitDownload unitDownload;
                    if (activeDownload instanceof UnitDownload) {
                        unitDownload = (UnitDownload) activeDownload;
                    } else {
                        unitDownload = null;
                    }
                    content.element = unitDownload != null ? unitDownload.content : noContent;
                    status = DownloadStatus.downloading;
                    break;
                }
                // Same captures as case 4, but stored as completed.
                case 5: {
                    progress.element = activeDownload.getProgress().value;
                    UnitDownload unitDownload;
                    if (activeDownload instanceof UnitDownload) {
                        unitDownload = (UnitDownload) activeDownload;
                    } else {
                        unitDownload = null;
                    }
                    content.element = unitDownload != null ? unitDownload.content : noContent;
                    status = DownloadStatus.completed;
                    break;
                }
                // Same captures again, stored as completed with metadata only.
                case 6: {
                    progress.element = activeDownload.getProgress().value;
                    UnitDownload unitDownload;
                    if (activeDownload instanceof UnitDownload) {
                        unitDownload = (UnitDownload) activeDownload;
                    } else {
                        unitDownload = null;
                    }
                    content.element = unitDownload != null ? unitDownload.content : noContent;
                    status = DownloadStatus.completed_metadata_only;
                    break;
                }
                case 7:
                    status = DownloadStatus.post_processing;
                    break;
                // Any mapped value outside 1 to 7 is stored as queued.
                default:
                    status = DownloadStatus.queued;
                    break;
            }
            // store only when the state or the value has changed
            if (activeDownload.getProgress().state != activeDownload.getProgress().previousState
                    || !Objects.equals(activeDownload.getProgress().value, activeDownload.getProgress().previousValue)) {
                // Objects.equals treats two null values as equal. So a download whose state and
                // value both match the previous ones writes nothing and skips the refresh. The
                // holders themselves are passed, so states that set no progress hand over null
                // elements.
                ProgressStatusUpdate update = new ProgressStatusUpdate(status, activeDownload, progress, owner, content);
                owner.statusStore.update(downloadStatus, update);
                owner.refresh();
            }
        }
    }
}
