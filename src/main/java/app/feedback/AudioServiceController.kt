package app.feedback

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.media.VideoRecorder
import com.ixnolor.android.core.application.util.impl.AudioAndroidService
import com.ixnolor.android.core.application.util.impl.AudioAndroidService.ServiceBinder
import java.lang.ref.WeakReference

/**
 * Controls audio playback through an [AudioAndroidService].
 *
 * The service is started and bound on the first [startRecording] call; while it is bound, later calls are
 * forwarded to it. [stop] unbinds from the service and stops its playback.
 */
class AudioServiceController(private val context: Context) : VideoRecorder {

    /**
     * Holds the binder only between onServiceConnected and onServiceDisconnected or stop. When it
     * is null, every getter reports "not bound".
     */
    private var serviceRef: WeakReference<ServiceBinder?> = WeakReference(null)

    /** True from a successful bindService call until the matching unbindService. */
    private var bound = false

    /** Set when [stop] runs while the binding is still waiting for onServiceConnected. */
    private var stopPending = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type is stored as null, so the controller then behaves as not
            // bound.
            val binder = if (service is ServiceBinder) { service } else { null }
            if (stopPending) {
                stopPending = false
                bound = false
                context.unbindService(this)
                binder?.stopPlayback(true)
            } else {
                serviceRef = WeakReference(binder)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceRef = WeakReference(null)
        }
    }

    private val service: ServiceBinder? get() = serviceRef.get()

    /** Returns the [Uri] held by the bound service, or `null` when not bound. */
    override val uri: Uri? get() = service?.currentUri

    /** Returns the state reported by the service's player, or `false` when not bound. */
    override val isRecording: Boolean get() = service?.player?.isPlaying ?: false

    /** Returns the time reported by the service's player in milliseconds, or 0 when not bound. */
    override val duration: Long get() = service?.player?.duration ?: 0L

    /** Starts playing audio from the given media [uri], starting and binding the service if needed. */
    override fun startRecording(uri: Uri, previousDuration: Long,
                                title: CharSequence, imageUri: String?) {
        if (service != null) {
            // While bound, the request goes to the service directly and the intent extras below
            // are not used.
            service?.play(uri, previousDuration, title, imageUri)
        } else {
            // The first request travels in the intent: position, title and image as extras, the
            // media uri as data.
            val intent = Intent(context, AudioAndroidService::class.java).apply {
                putExtra("POSITION", previousDuration)
                putExtra("TITLE", title)
                putExtra("IMAGE", imageUri)
                data = uri
            }
            // Starting the service, and not only binding, lets it outlive unbindService. Binding
            // supplies the binder for later calls.
            stopPending = false
            ContextCompat.startForegroundService(context, intent)
            // Until onServiceConnected runs, service stays null, so a second call in that window
            // sends another start intent.
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE) || bound
        }
    }

    /** Unbinds from the service and stops its playback. */
    override fun stop() {
        if (service != null) {
            // unbindService does not trigger onServiceDisconnected, so the binder is still
            // readable on the next line.
            context.unbindService(serviceConnection)
            bound = false
            service?.stopPlayback(true)
        } else if (bound) {
            stopPending = true
        }
        // Cleared even when nothing was bound.
        serviceRef = WeakReference(null)
    }
}
