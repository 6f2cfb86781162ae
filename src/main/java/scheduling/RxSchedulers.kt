/*
 * Provides the app's Rx schedulers, each created once on first access through its own lazy
 * initializer object. main uses the Android main thread, and io and backgroundConcurrent share the
 * Rx io pool. Three named single-thread schedulers keep their own work in order, and
 * downloadsWatcher runs on its own HandlerThread's looper.
 */
package scheduling

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects

class RxSchedulers : SchedulerProvider {

    /**
     * Executes on the UI thread.
     */
    override val main: Scheduler by lazy(IoInitializer)

    /**
     * Resolves to Schedulers.io(), the same pool that backgroundConcurrent uses.
     */
    override val io: Scheduler by lazy(ImmediateInitializer)

    /**
     * A single scheduler runs tasks one at a time on one thread in submission order, and the three
     * are separate so that one queue never waits behind another.
     */
    override val backgroundSerial: Scheduler by lazy(BackgroundSerialInitializer)

    override val backgroundSerialCourses: Scheduler by lazy(BackgroundSerialCoursesInitializer)

    override val backgroundConcurrent: Scheduler by lazy(TrampolineInitializer)

    override val downloader: Scheduler by lazy(DownloaderInitializer)

    /**
     * Runs on a dedicated HandlerThread.
     */
    override val downloadsWatcher: Scheduler by lazy(DownloadsWatcherInitializer)

    object BackgroundSerialInitializer : () -> Scheduler {
        // Thread names start with the given prefix and the threads run at priority 5.
        override fun invoke(): Scheduler = RxJavaPlugins.createSingleScheduler(RxThreadFactory("RxBackgroundSerial", 5, true))
    }

    object BackgroundSerialCoursesInitializer : () -> Scheduler {
        override fun invoke(): Scheduler = RxJavaPlugins.createSingleScheduler(RxThreadFactory("RxBackgroundSerial-Courses", 5, true))
    }

    object DownloaderInitializer : () -> Scheduler {
        override fun invoke(): Scheduler = RxJavaPlugins.createSingleScheduler(RxThreadFactory("RxBackgroundSerial-Downloader", 5, true))
    }

    object DownloadsWatcherInitializer : () -> Scheduler {
        override fun invoke(): Scheduler {
            // A new thread is made on each call, and the lazy delegate limits this to one call.
            val thread = HandlerThread("RxDownloadsWatcher-Downloads")
            if (!thread.isAlive) {
                thread.start()
            }
            // getLooper blocks until the started thread has prepared its looper, and it returns
            // null if the thread is not alive.
            val looper = thread.looper
            Objects.requireNonNull(looper, "looper == null")
            var async = true
            // Before API 22 asynchronous messages are used only if Message.setAsynchronous exists
            if (Build.VERSION.SDK_INT < 22) {
                // Probes a throwaway Message; if setAsynchronous is missing the scheduler falls
                // back to ordinary messages, and the message is recycled either way.
                val message = Message.obtain()
                try {
                    message.setAsynchronous(true)
                } catch (e: NoSuchMethodError) {
                    async = false
                }
                message.recycle()
            }
            // Asynchronous messages are not held back by sync barriers, so scheduled work is not
            // delayed behind pending layout passes.
            return AndroidSchedulers.from(looper, async)
        }
    }

    object TrampolineInitializer : () -> Scheduler {
        /**
         * Shares the Schedulers.io() cached pool with io.
         */
        override fun invoke(): Scheduler = Schedulers.io()
    }

    object IoInitializer : () -> Scheduler {
        /**
         * Returns the Android main-thread scheduler, whatever the object's name says.
         */
        override fun invoke(): Scheduler = AndroidSchedulers.mainThread()
    }

    object ImmediateInitializer : () -> Scheduler {
        override fun invoke(): Scheduler = Schedulers.io()
    }
}
