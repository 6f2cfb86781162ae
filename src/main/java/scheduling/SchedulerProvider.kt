package scheduling

import hm.o_2

/**
 * Callers reach schedulers only through this interface, so each property can be supplied
 * independently.
 */
interface SchedulerProvider {
    val main: o_2

    val io: o_2

    val backgroundSerial: o_2

    val backgroundSerialCourses: o_2

    val downloader: o_2

    val backgroundConcurrent: o_2

    val downloadsWatcher: o_2
}
