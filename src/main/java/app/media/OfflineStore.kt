package app.media

import io.reactivex.rxjava3.core.Observable
import java.io.File

interface OfflineStore {
    fun getCacheDir(): File?
    fun getMaxSize(): Long
    /**
     * The step list is nullable, so callers must handle null.
     */
    val sizeSteps: List<Int>
    fun isEnabled(): Boolean
    fun stopRecording(): File?
    fun clear()
    /**
     * id may be null; the Boolean outcome comes wrapped in Observable.
     */
    fun download(file: File?, id: Long?, bytes: Long): Observable<Boolean>
}
