/*
 * Lets code ask for each scheduler by its role, so any implementation, such as RxSchedulers, can
 * supply them.
 */
package scheduling

import io.reactivex.rxjava3.core.Scheduler

interface SchedulerProvider {
    val main: Scheduler

    val io: Scheduler

    val backgroundSerial: Scheduler

    val backgroundSerialCourses: Scheduler

    val downloader: Scheduler

    val backgroundConcurrent: Scheduler

    val downloadsWatcher: Scheduler
}
