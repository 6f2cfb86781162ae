package app.content3

import app.storage.UserCredentials
import app.core.util.AppLogger
import app.core.util.Clock
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.download.UnitContentDownloader
import app.injection.ServiceRegistry
import server.DomainManager
import app.network.ReachabilityManager
import app.config.AppConfig
import app.status.ReachabilityStatus
import app.repository.CoursesRepository
import app.repository.MessagesRepository
import app.repository.UsersRepository
import scheduling.SchedulerProvider
import app.unit.MediaController
import app.unit.UnitPlayer
import com.ixnolor.android.core.platform.util.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.UUID

/**
 * Handles any synchronization of data to/from the cloud:
 * * Upload of content watched/completed in an unit
 * * Download of fresh data from the backend
 */
class ContentSynchronizer(
	@JvmField val log: ErrorReporter,
	private val config: AppConfig,
	private val crashLog: AppLogger,
	private val schedulers: SchedulerProvider,
	private val reachabilityManager: ReachabilityManager,
	private val eventBus: EventBus,
	private val domainManager: DomainManager,
	private val messagesRepository: MessagesRepository,
	private val coursesRepository: CoursesRepository,
	private val usersRepository: UsersRepository,
	private val userCredentials: UserCredentials,
	private val unitContentDownloader: UnitContentDownloader,
	private val userSession: UnitPlayer,
	private val fileUtil: FileHelper,
	private val dateUtil: Clock
) : MediaController {

	private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

	private var attempts = 0

	private var clientTooOld = false

	private var active = false

	private var lastRefreshTime: Long = 0

	private var lastSyncTime: Long = 0

	override var isFullscreen: Boolean
		get() = active
		set(running) {
			// Only a real change is acted on, so repeated sets neither pause nor resume the
			// downloader twice, nor sync again.
			if (running == active) return

			active = running
			if (active) {
				unitContentDownloader.pauseDownloads()
			} else {
				// On leaving fullscreen both syncs run, since syncMessages and syncCourses return
				// early while active.
				unitContentDownloader.resumeDownloads()
				syncMessages(false, null)
				syncCourses(false, null)
			}
		}

	init {
		// The session may already be ready at construction. Later sign-ins refresh the user again
		// through the event below.
		if(userSession.isReady()){
			refreshUser()
		}

		eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_IN_SUCCESS") {
			refreshUser()
		}

		eventBus.register("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA") { _: Any ->
			// Cancels every download and deletes the cache directory (MessageRepository clears its
			// stored messages on the same event).
			unitContentDownloader.cancelAll()
			fileUtil.deleteFile(fileUtil.getCacheDir())
		}

		eventBus.register("com.epignosishq.action.CLIENT_TOO_OLD") {
			// Never reset in this class. Reachability changes no longer resume downloads, and the
			// message refresh loop stops at its next run.
			clientTooOld = true
			unitContentDownloader.pauseDownloads()
		}

		reachabilityManager.getNetworkState().subscribe { status ->
			// When the client is marked too old, nothing happens, not even the reachability update.
			if (!clientTooOld) {
				val now = dateUtil.currentSeconds()
				// A sync needs both a known status and a due interval; lastSyncTime is updated
				// before the syncs start.
				val isDue = now - lastSyncTime >= config.pollIntervalSeconds
				onReachabilityChanged(status)
				if (status != ReachabilityStatus.Unknown && isDue) {
					lastSyncTime = now
					syncMessages(false, null)
					syncCourses(false, null)
				}
			}
		}
	}

	/** The interval in which we refresh any information **/
	private val refreshIntervalSeconds: Int get() = 30

	override fun stop() {
		// Re-applies the current reachability to the downloader's paused or resumed state.
		onReachabilityChanged(reachabilityManager.getCurrentNetworkType())
	}

	fun refreshUser() {
		usersRepository.refreshCurrentUser(false)
				.subscribeOn(schedulers.io)
				.observeOn(schedulers.io)
				.subscribe({ }, { log.reportException(it) })

			// Starts the periodic message refresh with a new random key.
			scheduleMessageRefresh(null)
	}

	/**
	 * Reacts to system's network reachability events by attempting to perform any
	 * pending service tasks.
	 */
	fun onReachabilityChanged(status: ReachabilityStatus) {
		log.reportDebug("REACHABILITY CHANGED: " + status)

		// Disconnected pauses both the downloader and its queue.
		if (status == ReachabilityStatus.Disconnected) {
			unitContentDownloader.pauseDownloads()
			unitContentDownloader.stopUpdates()
		} else if (!clientTooOld) {
			unitContentDownloader.resumeDownloads()
			unitContentDownloader.startUpdates()
		}
	}

	fun refreshNotifications() {
		if (active) {
			return
		}

		// Any failure reading the session state leaves state null, and then no refresh happens.
		val state = try {
			KoinHolder().userSessionLazy.value.stateStream().value
		} catch (t: Throwable) {
			// Ignored, no state is checked then
			null
		}

		// Messages refresh only for a private course, and never while fullscreen is active.
		if (state?.value?.settings?.isPrivate == true) {
			messagesRepository.refreshMessages()
					.subscribe({ }, { crashLog.logError(it) })
		}

	}

	fun scheduleMessageRefresh(k2: String?) {
		var k2 = k2
		if (k2 == null) {
			// The key is only passed on to the rescheduled runs of this chain.
			k2 = UUID.randomUUID().toString()
		}

		scope.launch {
			// refreshIntervalSeconds * 1000 converts to milliseconds, so each run waits 30 s.
			delay((refreshIntervalSeconds * 1000).toLong())

			// When the session is not ready, the loop ends without rescheduling.
			if(userSession.isReady()){
				if (clientTooOld) {
					// Stop invoking itself
					return@launch
				} else {

					refreshNotifications()

					// Reschedule only if another trigger didn't already exist
					val b1 = dateUtil.currentSeconds()
					// Keeps loops from multiplying: a run reschedules only if the last reschedule
					// was at least 30 s ago. lastRefreshTime starts at 0, so the first run always
					// does. E.g. last 100, now 125: 100 <= 95 is false, so this chain ends.
					if (lastRefreshTime <= b1 - refreshIntervalSeconds) {
						scheduleMessageRefresh(k2)
						lastRefreshTime = b1
					}
				}
			}

		}
	}

	/**
	 * Syncs completed units through [CoursesRepository].
	 *
	 * @param clear     Passed on to the repository and to the result handler
	 * *
	 * @param onSuccess Passed on to the result and error handlers
	 */
	fun syncMessages(clear: Boolean, onSuccess: (() -> Unit)?) {
		// Don't attempt any server calls if the OS has a questionable reachability state and
		// only when the user has signed in, there isn't an active fullscreen session and we are
		// in a logged user state.
		if (!reachabilityManager.isConnected() || !userSession.isReady() || active) {
			return
		}

		// Passes 0 instead of 10 when clear is set.
		coursesRepository.syncCompletedUnits(if (clear) 0 else 10, clear)
				.subscribe(OfflineUnitsCompletedHandler(this, onSuccess, clear), {
					log.reportError("Error submitting units completed while offline (2). $it")
					onSuccess?.invoke()
				})
	}

	/**
	 * Syncs viewed units through [CoursesRepository].
	 *
	 * @param clear     Passed on to the repository and to the result handler
	 * *
	 * @param onSuccess Passed on to the result and error handlers
	 */
	fun syncCourses(clear: Boolean, onSuccess: (() -> Unit)?) {
		// Don't attempt any server calls if the OS has a questionable reachability state and
		// only when the user has signed in, there isn't an active fullscreen session and we are
		// in a logged user state.
		if (!reachabilityManager.isConnected() || !userSession.isReady() || active) {
			return
		}

		coursesRepository.syncViewedUnits(if (clear) 0 else 10, clear)
				.subscribe(OfflineUnitsViewedHandler(this, onSuccess, clear), {
					log.reportError("Error submitting units viewed while offline (2). $it")
					onSuccess?.invoke()
				})
	}

	override fun start() {
		reachabilityManager.startMonitoring()

		userSession.stateStream().filter { it.value != null }.subscribe {
			// The terms broadcast needs the course to be enabled and not offline (a null isOffline
			// counts as online); notifications refresh whenever a course is present.
			val course = it.value
			if (course != null && course.isEnabled == true && course.isOffline != true) {
				eventBus.broadcast("com.epignosishq.action.USER_SESSION.TERMS", null)
			}
			refreshNotifications()
		}
    }

    private class KoinHolder : KoinComponent {
        /**
         * PUBLICATION mode lets concurrent first reads each resolve the value; all of them then
         * see the first stored result.
         */
        val userSessionLazy: Lazy<UnitPlayer> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            // Resolves from the component's own scope if it has one, otherwise from the root
            // scope.
            get<UnitPlayer>()
        }

        override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
    }
}
