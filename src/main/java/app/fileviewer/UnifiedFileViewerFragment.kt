/*
 * Shows a file in a child viewer fragment between two toolbars, and lets the user download it
 * through the system DownloadManager or open it in an external app. The viewer is built by Rx
 * streams set up in onViewCreated. A one-shot start emission builds it only when no viewer is
 * referenced, and each emission on reloadSubject rebuilds it. The flags isDownloading and
 * isPermissionsRequested live in viewModel.state, so they outlast the view. Granting permission
 * can take three routes: a direct start, a request whose result arrives on
 * writePermissionResultSubject, or a trip to app settings that onResume picks up.
 */
package app.fileviewer

import app.sharing.CreateOnceFirstSubscriber

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.os.Build
import android.os.Bundle
import android.os.Environment.DIRECTORY_DOWNLOADS
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.getSystemService
import androidx.core.net.toUri
import androidx.core.view.isVisible
import app.media.CameraCapture
import app.media.DialogBuilder
import app.media.Dismissable
import app.quanovan.MediaCommandFactory
import app.player.ui.LinkOpener
import app.proxy.StreamServer
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.task.BaseFragment
import app.unit2.UnitFragment
import app.unitinfo.UnitInfoMessageFragment
import app.pelveto.PelveToFragment
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.FragmentUnifiedFileViewerBinding
import nullable.Nullable

class UnifiedFileViewerFragment :
	BaseFragment(R.layout.fragment_unified_file_viewer) {

	companion object {
		/**
		 * Assigns o a SheetStateUpdater built from this instance, the file and the options. Null
		 * options leave the toolbars shown and the height untouched.
		 */
		fun newInstance(
			fileDetails: FileSource,
			viewerOptions: FileViewerViewModel.ViewerOptions? = null
		) = UnifiedFileViewerFragment().apply {
			o = SheetStateUpdater(this, fileDetails, viewerOptions)
		}
	}

	internal val viewModel : FileViewerViewModel by viewModel()
	private val binding : FragmentUnifiedFileViewerBinding by viewBinding(FragmentUnifiedFileViewerBinding::bind)
	private val viewerFactory : MediaCommandFactory by inject()
	private val downloadChecker : StreamServer by inject()
	private val dialogManager : DialogBuilder by inject()
	private val permissionHelper : CameraCapture by inject()
	private val snackbarBuilder : Dismissable.DialogFactory by inject()

	/**
	 * Held weakly so this reference does not keep the child alive. An empty referent is what lets
	 * the start stream in onViewCreated build a viewer.
	 */
	private var fileViewer = WeakReference<UnitFragment?>(null)

	/**
	 * Emits the enabled value on every setDownloadEnabled call, so outside observers can mirror
	 * the download button.
	 */
	val downloadButtonEnabledStateSubject = PublishSubject.create<Boolean>()
	private var snackbar : Dismissable? = null

	/**
	 * Always reports the press as handled after navigating back and stopping the current viewer.
	 */
	override fun onBackPressed() : Boolean {
		navigateBack()
		dismissViewer()

		return true
	}

	private fun showViewer(content : UnitFragment) {
		// The bottom toolbar shows only if the options are not self-contained and the content is
		// not an info message. For example, selfContained = true hides it for any content.
		binding.toolbarBottom.isVisible = viewModel.state.viewerOptions?.selfContained != true && content !is UnitInfoMessageFragment

		// commitNow runs the transaction synchronously, so it has executed before preloadUnit and
		// displayUnit are called below.
		childFragmentManager.beginTransaction()
			.replace(binding.container.id, content, viewerTag)
			.setReorderingAllowed(true)
			.commitNow()

		fileViewer = WeakReference(content)
		content.preloadUnit()
		content.displayUnit()

		if (content is PelveToFragment) {
			// Pushes onto reloadSubject, which the remote stream turns into a new viewer.
			content.onErrorListener = { // reload the viewer
				reloadSubject.onNext(Unit)
			}
		}
	}

	/**
	 * Computed once at first use. Without file details the tag is VIEWER_0, and later changes to
	 * fileDetails do not alter it.
	 */
	private val viewerTag : String by lazy { "VIEWER_${viewModel.state.fileDetails?.name ?: 0}" }

	fun dismissViewer() {
		// Both calls are skipped once the weak reference has been cleared.
		fileViewer.get()?.suspendUnit()
		fileViewer.get()?.destroyUnit()
	}

	private fun startDownload() {
		// This also marks the state as downloading until a snackbar dismissal re-enables the
		// button.
		setDownloadEnabled(false)
		// True only if a DownloadManager service was found and enqueue returned. A missing
		// context, file details or service falls through to false, and any exception becomes null
		// and then false.
		val downloadStarted = runCatching { // request download
			context?.run {
				viewModel.state.fileDetails?.run {
					val downloadUri = url.toUri()
					val downloadRequest = DownloadManager.Request(downloadUri)
						.setTitle(name)
						.setDescription(getString(R.string.attachment_download_started))
						.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
						.setDestinationInExternalPublicDir(DIRECTORY_DOWNLOADS, name)

					getSystemService<DownloadManager>()?.run {
						enqueue(downloadRequest)
						return@runCatching true
					}
				}
			}
			false
		}
			.getOrNull() ?: false // collapse error and null

		// Weak capture, so the callback stored in snackbarBuilder does not hold the fragment.
		val activityRef = WeakReference(this)
		snackbarBuilder.setOnDismissCallback { // enable button on snackbar dismiss
			activityRef.get()?.run {
				if (binding.buttonDownload.isAttachedToWindow) {
					setDownloadEnabled(true)
				}
			}
		}

		// Both outcomes show a snackbar, and the button stays disabled until it is dismissed.
		snackbar = if (downloadStarted) {
			snackbarBuilder.build(
				title = getString(R.string.unified_file_viewer_download_started),
				icon = R.drawable.ic_ribbon_completed,
			)
		} else {
			snackbarBuilder.build(
				title = getString(R.string.error_download_manager_uri),
				icon = R.drawable.ic_ribbon_not_passed
			)
		}
	}

	override fun onPause() {
		super.onPause()

		// Swaps in a no-op so a dismissal while paused does not touch the binding.
		snackbarBuilder.setOnDismissCallback { }
	}

	override fun onResume() {
		super.onResume()

		// Restore the dismiss callback that onPause replaced with a no-op.
		val fragmentRef = WeakReference(this)
		snackbarBuilder.setOnDismissCallback { // enable button on snackbar dismiss
			fragmentRef.get()?.run {
				if (binding.buttonDownload.isAttachedToWindow) {
					setDownloadEnabled(true)
				}
			}
		}

		with(viewModel.state) {
			if (isPermissionsRequested) { // returned from settings activity?
				isPermissionsRequested = false // may be completed or cancelled, either way reset flag on waking up
				// If access is still missing nothing starts, and the cleared flag makes later
				// resumes do nothing.
				if (permissionHelper.isAvailable(WRITE_EXTERNAL_STORAGE)) {
					startDownload()
				}
			}
		}
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.state.fileDetails?.run {

			// Shown only when downloadChecker cannot serve the file's URL.
			binding.buttonOpen.isVisible = isDownloadBlocked()

			binding.toolbarTop.title = name

			viewModel.state.viewerOptions?.let {
				if (it.selfContained) { // hide toolbar for self-contained unit fragments
					binding.toolbarTop.isVisible = false
					binding.toolbarBottom.isVisible = false
					(binding.container.layoutParams as? FrameLayout.LayoutParams)?.run {
						// Reached only when the container holds FrameLayout params; the safe cast
						// skips other kinds.
						topMargin = 0
						bottomMargin = 0
					}
				}

				// Applied whenever options exist, self-contained or not.
				setViewerHeight(it.height)
			}
		}

		binding.toolbarTop.leftButton.setOnClickListener { onBackPressed() }
		binding.buttonDownload.setOnClickListener { checkPermissionsAndDownload() }
		binding.buttonOpen.setOnClickListener { openWithExternalApp() }

		// Only the app-settings option of the permissions dialog acts here. It sets the flag that
		// onResume checks when the user comes back.
		dialogManager.setOnClick { dialog, button ->
			if (dialog.id == "DialogPermissions") {
				if (button.optionId == "ButtonAppSettings") {
					with(viewModel.state) {
						isPermissionsRequested = true
						permissionHelper.release() // app will go to background now, can resume when user returns
					}
				}
			}
		}

		setDownloadEnabled(!viewModel.state.isDownloading) // reset UI on view re-display

		// Setup reactive streams

		// Initial trigger for loading the screen
		val reloadScreenFlow = SharedStream.just(Unit)

		// Emits on each reload request
		val reloadFlow : SharedStream<CreateOnceFirstSubscriber, Unit> = reloadSubject.asSafeFlow()

		// Emits once per view creation. It is dropped if fileViewer still yields a fragment.
		val local = reloadScreenFlow
			.map { Nullable(viewModel.state.fileDetails) }
			.filter { fileViewer.get() == null }

		// Initial request merged with reload requests
		val remote = SharedStream.merge(
			reloadFlow,
			reloadScreenFlow.filter { false }
		)
			.filter { viewModel.state.fileDetails != null }

		// Each true permission result starts a download, and false values are ignored.
		val writeAccessStream = viewModel.writePermissionResultSubject.observableWithDefault(false)

		// NonNullFilter drops a missing fileDetails before FileDetailsMapper unwraps it with !!.
		local
			.filter(NonNullFilter)
			.map(FileDetailsMapper)
			.subscribeOnNext { showViewer(viewerFactory.createWithFlag(it, viewModel.state.viewerOptions?.selfContained == true)) }
			.addTo(disposables)

		remote
			.subscribeOnNext {
				// Reloads use create rather than createWithFlag, so no self-contained flag is
				// passed. The details are re-read at each emission.
				viewModel.state.fileDetails?.let { viewerFactory.create(it) }?.let { showViewer(it) }
			}
			.addTo(disposables)

		writeAccessStream.subscribeOnNext {
			if (it) startDownload()
		}.addTo(disposables)
	}

	/** The error page's retry: shows the file's own viewer again. */
	fun retryLoading() {
		viewModel.state.fileDetails?.let { showViewer(viewerFactory.createWithFlag(it, viewModel.state.viewerOptions?.selfContained == true)) }
	}

	fun checkPermissionsAndDownload() {
		// From API 29 the download starts without checking the write permission. Below that, it
		// starts only if the permission is already available.
		if (Build.VERSION.SDK_INT >= 29 || permissionHelper.isAvailable(WRITE_EXTERNAL_STORAGE)) {
			startDownload()
		} else if (permissionHelper.hasPermission(WRITE_EXTERNAL_STORAGE)) {
			// The request goes through saveToGallery with the view model's writePermissionRequest.
			permissionHelper.saveToGallery(viewModel.writePermissionRequest, WRITE_EXTERNAL_STORAGE)
		} else {
			// The option ids must match the strings checked in the setOnClick handler in
			// onViewCreated.
			dialogManager.createDialog(
				title = getString(R.string.error_permissions_title),
				message = getString(R.string.unified_file_viewer_permission_error),
				id = "DialogPermissions",
				options = listOf(
					DialogBuilder.SelectableDialog.DialogOption(
						getString(R.string.dialog_action_cancel),
						optionId = "ButtonCancel"
					),
					DialogBuilder.SelectableDialog.DialogOption(
						getString(R.string.dialog_action_app_settings),
						optionId = "ButtonAppSettings"
					)
				)
			)
		}
	}

	/**
	 * Initialized at construction, before any view or listener can emit.
	 */
	private val reloadSubject = PublishSubject.create<Unit>() // reactive event route for reloading

	fun isDownloadBlocked() : Boolean {
		// Without file details this returns false, so the open button stays hidden.
		return viewModel.state.fileDetails?.let { !downloadChecker.canServe(it.url) } ?: false
	}

	fun openWithExternalApp() {
		// Does nothing when there is no URL.
		viewModel.state.fileDetails?.url?.let { url ->
			val current = binding.root.context
			LinkOpener.ViewIntentOpener(current).run {
				openUri(url)
			}
		}
	}

	fun setViewerHeight(value : Int?) {
		// Stores the resolved height in the options as well as on the container. For example, null
		// gives MATCH_PARENT (-1) in both. Without options, only the container changes.
		viewModel.state.viewerOptions?.run {
			height = value ?: ViewGroup.LayoutParams.MATCH_PARENT
		}

		with (binding.container) {
			layoutParams.height = value ?: ViewGroup.LayoutParams.MATCH_PARENT

			requestLayout()
		}
	}

	private fun setDownloadEnabled(value : Boolean) {
		// isDownloading is kept as the inverse of the button's enabled state.
		viewModel.state.isDownloading = !value
		binding.buttonDownload.isEnabled = value
		downloadButtonEnabledStateSubject.onNext(value)
	}

}
