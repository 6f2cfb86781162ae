package app.feedback

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.media.OfflineStore
import com.ixnolor.android.core.application.util.impl.RecorderAndroidService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.lang.ref.WeakReference

class RecorderController(
    private val context: Context
) : OfflineStore {
    /**
     * These hold the three download() arguments in order until the service connects.
     */
    private var pendingFile: File? = null
    private var pendingStart: Long? = null
    private var pendingDuration: Long? = null
    /**
     * Subscribers only get states emitted after they subscribe; hide() keeps callers from emitting
     * into the subject.
     */
    private val stateSubject = PublishSubject.create<Boolean>()
    private val stateObservable: Observable<Boolean> = stateSubject.hide()

    // Binder of the connected recorder service
    private var serviceRef = WeakReference<RecorderAndroidService.RecorderBinder?>(null)
    private val service: RecorderAndroidService.RecorderBinder? get() = serviceRef.get()

    // Connection to the recorder service
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // A binder of another type leaves the reference empty, so nothing below runs.
            serviceRef = WeakReference(binder as? RecorderAndroidService.RecorderBinder)
            service?.apply {
                resultCallback = stateSubject
                // If recording has been requested but wasn't started yet then do that now
                pendingDuration?.also { duration ->
                    start(pendingFile, pendingStart, duration)

                    // Cleared so a later reconnect does not start the same recording again.
                    pendingFile = null
                    pendingStart = null
                    pendingDuration = null
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Detached so the subject gets no more results from a lost service.
            service?.resultCallback = null
            serviceRef = WeakReference(null)
        }
    }

    override fun getCacheDir() = service?.outputFile

    override fun download(file: File?, duration: Long?, maxSize: Long): Observable<Boolean> {
        if (service != null) {
            // Start recording if connected to the service
            service?.start(file, duration, maxSize)
        } else {
            // Attempt to connect to the service, store data to recording for later
            val serviceIntent = Intent(context, RecorderAndroidService::class.java)
            pendingFile = file
            pendingStart = duration
            pendingDuration = maxSize
            // Start the service and bind to it
            context.startService(serviceIntent)
            // Starting as well as binding keeps the service alive after unbinding, until it stops
            // itself.
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        }

        // Return status feedback
        return stateObservable
    }

    /**
     * Reports 0 while no service is connected.
     */
    override fun getMaxSize() = service?.elapsedMillis ?: 0L

    /**
     * An active recording is stopped first; stopRecording already unbinds and clears the
     * reference.
     */
    override fun clear() {
        if (isEnabled()) {
            stopRecording()
        }
        // Unbind from the service and release it
        if (service != null) {
            context.unbindService(connection)
            service?.release(true)
        }
    }

    /**
     * True only when the service state equals 2; with no service the state counts as 0.
     */
    override fun isEnabled() = (service?.state ?: 0) == 2

    override fun stopRecording(): File? {
        if (!isEnabled()) return null

        // Stop recording and retrieve the file
        val file = if (service != null) {
            context.unbindService(connection)
            service?.stopRecording()
        } else {
            null
        }
        // Cleared so later calls treat the service as disconnected.
        serviceRef = WeakReference(null)
        return file
    }

    override val sizeSteps: List<Int>
        get() = service?.samples ?: listOf()
}
