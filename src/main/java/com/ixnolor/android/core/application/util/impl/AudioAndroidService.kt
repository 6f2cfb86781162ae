/*
 * Plays one audio URI at a time in a started and bound lifecycle service, with a media
 * notification that keeps the service in the foreground. onCreate registers the notification
 * channel on API 26 and later and builds a ServiceBinder that owns the ExoPlayer and its
 * PlayerNotificationManager. onStartCommand turns an intent's data URI and extras into a play
 * call, and onBind hands the same binder to clients. Each posted notification promotes the service
 * to foreground and a cancelled one stops it. The binder's current title and image URL are state
 * read by the notification adapter, and onDestroy releases the player through stopPlayback(true).
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.ixnolor.android.core.application.util.impl

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerNotificationManager
import com.ixnolor.android.application.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.ImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import java.lang.ref.WeakReference

class AudioAndroidService :
    LifecycleService() {

    /**
     * Clients bound after onCreate receive the ServiceBinder built there; after onDestroy the
     * field is null.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)

        return binder
    }

    var binder: ServiceBinder? = null

    /**
     * Reaches the service only through serviceRef, so each callback that needs it does nothing
     * once that reference is cleared; the player and notification manager are built when the
     * binder is constructed.
     */
    class ServiceBinder(
        private val context: Context,
        private val serviceRef: WeakReference<AudioAndroidService>
    ) : KoinComponent, Binder() {

        var stopCallback: (() -> Unit)? = null

        // Resolved on first use from the Koin scope
        private val imageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ((this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope).get<ImageLoader>()
        }

        /**
         * Passing true lets ExoPlayer manage audio focus for these music attributes, and the noisy
         * flag makes it pause when output becomes noisy, such as when headphones are unplugged.
         */
        internal val player = ExoPlayer.Builder(context).build().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true
            )
            setHandleAudioBecomingNoisy(true)
        }

        /**
         * The notification ID is the current time in seconds narrowed to Int, and the channel ID
         * string must match the channel created in onCreate or the notification is not shown on
         * API 26 and later.
         */
        private val playerNotificationManager = PlayerNotificationManager.Builder(
            context,
            (System.currentTimeMillis() / 1000).toInt(),
            "AUDIO_NOTIFICATION_CHANNEL"
        )
            .setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {

                override fun getCurrentContentTitle(player: Player) =
                    currentTitle ?: ""

                // Opens the app's launch activity, or a bare Intent given MAIN/LAUNCHER if the
                // package has none; FLAG_IMMUTABLE is required for PendingIntents on API 31 and
                // later, and FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with request
                // code 0.
                override fun createCurrentContentIntent(player: Player) =
                    (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()).apply {
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                    }.let { mainActivityIntent ->
                        PendingIntent.getActivity(
                            context,
                            0,
                            mainActivityIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }

                override fun getCurrentContentText(player: Player) = null

                override fun getCurrentSubText(player: Player) = null

                // Returns null at once and loads the icon on the service's lifecycleScope,
                // switching to Dispatchers.IO for the load; nothing is delivered if the service is
                // gone, no image URL is set, or loading throws, since the error becomes null.
                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback
                ): Bitmap? {
                    val service = serviceRef.get()
                    if (service != null) {
                        service.lifecycleScope.launch {
                            val imageUrl = currentImageUrl ?: return@launch
                            val bitmap =
                                withContext(Dispatchers.IO) {
                                    try {
                                        imageLoader.loadBitmap(imageUrl)
                                    } catch (ignored: Throwable) {
                                        null
                                    }
                                } ?: return@launch

                            callback.onBitmap(bitmap)
                        }
                    }

                    // The icon is handed to the callback once it has been loaded
                    return null
                }
            })
            .setNotificationListener(object : PlayerNotificationManager.NotificationListener {

                // Runs on every post, including updates, so startForeground is called again with
                // the same ID and the latest notification.
                override fun onNotificationPosted(
                    notificationId: Int,
                    notification: Notification,
                    ongoing: Boolean
                ) {
                    serviceRef.get()?.startForeground(notificationId, notification)
                }

                // Cancellation, by the user or by the manager, stops the service, and onDestroy
                // then releases the player.
                override fun onNotificationCancelled(
                    notificationId: Int,
                    dismissedByUser: Boolean
                ) {
                    serviceRef.get()?.stopSelf()
                }
            })
            .setSmallIconResourceId(androidx.media3.ui.R.drawable.exo_notification_small_icon)
            .setPlayActionIconResourceId(androidx.media3.ui.R.drawable.exo_notification_play)
            .setPauseActionIconResourceId(androidx.media3.ui.R.drawable.exo_notification_pause)
            .setStopActionIconResourceId(androidx.media3.ui.R.drawable.exo_notification_stop)
            .setRewindActionIconResourceId(androidx.media3.ui.R.drawable.exo_notification_rewind)
            .setFastForwardActionIconResourceId(androidx.media3.ui.R.drawable.exo_notification_fastforward)
            .setPreviousActionIconResourceId(androidx.media3.ui.R.drawable.exo_notification_previous)
            .setNextActionIconResourceId(androidx.media3.ui.R.drawable.exo_notification_next)
            .build()
            .apply {
                setPlayer(player)
            }

        internal var currentUri: Uri? = null
        private var currentTitle: CharSequence? = null
        private var currentImageUrl: String? = null

        /**
         * Stops any current item first, then records title and image URL before preparing so the
         * notification adapter reads the new values; position is a millisecond offset applied by
         * seekTo after prepare.
         */
        fun play(
            uri: Uri,
            position: Long,

            // for notification
            title: CharSequence?,
            imageUrl: String?
        ) {
            stopPlayback(false)

            currentUri = uri
            currentTitle = title
            currentImageUrl = imageUrl

            player.apply {
                setMediaItem(MediaItem.fromUri(uri))
                prepare()
                seekTo(position)
                play()
            }

            playerNotificationManager.setPlayer(player)
        }

        /**
         * With destroy false only playback stops and the player can be reused; with true the
         * notification manager is detached before the player is released, and stopCallback then
         * stops the service.
         */
        fun stopPlayback(destroy: Boolean) {
            player.stop()

            if (destroy) {
                playerNotificationManager.setPlayer(null)

                player.release()

                stopCallback?.invoke()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.getSystemService(this, NotificationManager::class.java)?.run {
                val name = getString(R.string.audio_notifications)
                createNotificationChannel(
                    NotificationChannel(
                        "AUDIO_NOTIFICATION_CHANNEL",
                        name,
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
        }

        // binder
        binder = ServiceBinder(applicationContext, WeakReference(this))
            .apply {
                // The callback clears itself from the binder before removing the foreground
                // notification and stopping the service, so a later stopPlayback(true) does not
                // run it again.
                stopCallback = {
                    binder?.stopCallback = null

                    stopForeground(true)
                    stopSelf()
                }
            }
    }

    /**
     * The player is released and stopCallback runs while binder is still set, and only then is the
     * field cleared.
     */
    override fun onDestroy() {
        binder?.run {
            stopPlayback(true)
        }

        binder = null

        super.onDestroy()
    }

    /**
     * Intents without a data URI are ignored and POSITION defaults to 0; START_STICKY lets the
     * system recreate the service after it is killed and call this with a null intent, which
     * intent?.run skips.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.run {
            val uri = data
            if (uri != null) {
                val position = getLongExtra("POSITION", 0)
                val title = getCharSequenceExtra("TITLE")
                val imageUrl = getStringExtra("IMAGE")

                // play
                binder?.play(uri, position, title, imageUrl)
            }
        }

        return START_STICKY
    }
}
