/*
 * Reacts to a camera permission result for the requested media kind. Through a weak fragment
 * reference it starts a photo or video capture when permission was granted and shows the
 * permission-denied message when it was not; any other media kind, or a fragment that is already
 * gone, leads to no action.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.CameraPermissionResponse
import app.media.CameraCapture
import kotlin.jvm.internal.Lambda
import java.lang.ref.WeakReference

/**
 * Handle action recording based on media type
 */
class RecordingActionObserver(private val fragmentRef: WeakReference<UnitAssignmentFragment>) :
    Lambda<Unit>(1), Function1<CameraPermissionResponse, Unit> {
    override fun invoke(discussionEntity: CameraPermissionResponse) {
        val fragment = fragmentRef.get()
        if (fragment != null) {
            // The branch is chosen by the media kind first, so a denied request only shows the
            // message when its kind is PHOTO or VIDEO.
            when (discussionEntity.type) {
                CameraCapture.MediaKind.PHOTO -> {
                    if (discussionEntity.granted) {
                        fragment.capturePhoto()
                    } else {
                        fragment.showPermissionsDenied()
                    }
                }

                CameraCapture.MediaKind.VIDEO -> {
                    if (discussionEntity.granted) {
                        fragment.captureVideo()
                    } else {
                        fragment.showPermissionsDenied()
                    }
                }

                else -> {
                }
            }
        }
    }
}
