/*
 * A Runnable that picks one deferred action by a taskId fixed at construction and applies it to
 * the captured target. The actions are continuing to load a media period, tearing down a video
 * view's surfaces, and switching a downloader into low-priority mode. Any taskId other than 0, 1
 * or 2 takes the downloader branch, so the target must be a UnitContentDownloader then.
 */
package app.callbacks;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.Objects;

import app.download.UnitContentDownloader;
import app.util5.TypeContextImpl;
import app.source.ContinuousLoader;
import app.source.LoadingPeriod;
import app.video.VideoSurfaceView;

public final class TaskRunnable implements Runnable {

    public final int taskId;
    public final Object target;

    public TaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (taskId) {

            case 0:
                androidx.appcompat.widget.q0_2.g(target);
                throw null;

            case 1:
                resumeLoading((LoadingPeriod) target);
                return;

            case 2:
                releaseSurface((VideoSurfaceView) target);
                return;

            default:
                enterLowPriorityMode((UnitContentDownloader) target);
                return;
        }

    }

    /**
     * Skips the callback once the period is released; otherwise its loader callback must be set
     * and is asked to continue loading.
     */
    private void resumeLoading(LoadingPeriod loadingPeriod) {

        if (!loadingPeriod.released) {
            ContinuousLoader.Callback callback = loadingPeriod.callback;
            Objects.requireNonNull(callback);
            callback.onContinueLoading(loadingPeriod);
        }

    }

    private void releaseSurface(VideoSurfaceView videoView) {

        Surface surface = videoView.surface;
        if (surface != null) {
            // Callbacks hear of the destruction before the texture and surface are released, so
            // none of them receives an already released surface.
            for (VideoSurfaceView.Callback callback : videoView.callbacks) {
                callback.onSurfaceDestroyed(surface);
            }
        }

        SurfaceTexture surfaceTexture = videoView.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }

        if (surface != null) {
            surface.release();
        }

        // Clearing both fields means a second call finds nulls and only clears them again.
        videoView.surfaceTexture = null;
        videoView.surface = null;
    }

    private void enterLowPriorityMode(UnitContentDownloader unitContentDownloader) {

        TypeContextImpl.checkParameterNotNull(unitContentDownloader, "this$0");
        // Logs at error level, then resets the download limit to maxAttempts with the flag true.
        unitContentDownloader.log.e("\u25bc LOW PRIORITY MODE \u25bc", "UnitContentDownloader");
        unitContentDownloader.setMaxDownloads(unitContentDownloader.maxAttempts, true);
    }
}
