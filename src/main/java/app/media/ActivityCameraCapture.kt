package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ixnolor.android.core.platform.util.EventBus
import java.lang.ref.WeakReference

/**
 * The app's [CameraCapture], working through the activity bound last: asks for a permission,
 * takes a photo or a video into a given file and lets the user pick a document. Each result is
 * broadcast on the event bus under the action the caller named, with one value: "true"/"false" for
 * a permission or a capture, the picked document's URI for a pick (nothing when none was picked).
 */
class ActivityCameraCapture(
    private val context: Context,
    private val eventBus: EventBus,
) : CameraCapture {

    private var activityRef = WeakReference<AppCompatActivity>(null)

    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var captureLauncher: ActivityResultLauncher<Intent>? = null
    private var pickLauncher: ActivityResultLauncher<Array<String>>? = null

    private var permissionAction: String? = null
    private var captureAction: String? = null
    private var pickAction: String? = null

    override fun isAvailable(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Whether the app may ask for the permission at all (its manifest requests it).
     */
    override fun hasPermission(permission: String): Boolean =
        runCatching {
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions
                ?.contains(permission) == true
        }.getOrDefault(false)

    override fun startCapture(item: String, kind: CameraCapture.MediaKind, title: Uri, lens: CameraCapture.CameraFacing) {
        val launcher = captureLauncher ?: return eventBus.broadcast(item, mapOf(RESULT to "false"))
        val action = when (kind) {
            CameraCapture.MediaKind.PHOTO -> MediaStore.ACTION_IMAGE_CAPTURE
            CameraCapture.MediaKind.VIDEO -> MediaStore.ACTION_VIDEO_CAPTURE
        }
        val intent = Intent(action)
            .putExtra(MediaStore.EXTRA_OUTPUT, title)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (lens == CameraCapture.CameraFacing.FRONT) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        }
        captureAction = item
        runCatching { launcher.launch(intent) }.onFailure {
            captureAction = null
            eventBus.broadcast(item, mapOf(RESULT to "false"))
        }
    }

    /**
     * Asks for [fileName], a permission; the answer is broadcast under [path].
     */
    override fun saveToGallery(path: String, fileName: String) {
        if (isAvailable(fileName)) {
            eventBus.broadcast(path, mapOf(RESULT to "true"))
            return
        }
        val launcher = permissionLauncher ?: return eventBus.broadcast(path, mapOf(RESULT to "false"))
        permissionAction = path
        launcher.launch(fileName)
    }

    /**
     * Lets the user pick a document of one of the MIME types in [files]; the pick is broadcast
     * under [title].
     */
    override fun shareFiles(title: String, vararg files: String) {
        val launcher = pickLauncher ?: return
        pickAction = title
        launcher.launch(arrayOf(*files).ifEmpty { arrayOf("*/*") })
    }

    override fun release() {
        permissionLauncher?.unregister()
        captureLauncher?.unregister()
        pickLauncher?.unregister()
        permissionLauncher = null
        captureLauncher = null
        pickLauncher = null
        activityRef.clear()
    }

    /**
     * Must be called while the activity is being created (its result launchers are registered
     * then).
     */
    override fun bindActivity(activity: AppCompatActivity) {
        release()
        activityRef = WeakReference(activity)
        permissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            permissionAction?.let { eventBus.broadcast(it, mapOf(RESULT to granted.toString())) }
            permissionAction = null
        }
        captureLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            captureAction?.let { eventBus.broadcast(it, mapOf(RESULT to (result.resultCode == Activity.RESULT_OK).toString())) }
            captureAction = null
        }
        pickLauncher = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            val action = pickAction
            pickAction = null
            if (action != null && uri != null) {
                eventBus.broadcast(action, mapOf(RESULT to uri.toString()))
            }
        }
    }

    private companion object {
        const val RESULT = "result"
    }
}
