/*
 * Samples the recorder's peak amplitude once per durationLimit interval into a rolling window of
 * at most 200 values, and refreshes elapsed time, until the coroutine is cancelled.
 */
package com.ixnolor.android.core.application.util.impl

import kotlinx.coroutines.delay

suspend fun RecorderAndroidService.RecorderBinder.updateAmplitudes() {
    delay(durationLimit)
    while (true) {
        samples.add(recorder.maxAmplitude)
        if (samples.size > 200) {
            samples.removeAt(0)
        }
        elapsedMillis = System.currentTimeMillis() - startTimeMillis
        delay(durationLimit)
    }
}
