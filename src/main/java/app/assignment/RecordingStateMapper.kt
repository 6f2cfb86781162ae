/*
 * Pairs a permission grant flag with the media type most recently stored as requested in the
 * content state, read at the moment of the call, so that type has to be set before the result
 * arrives.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.CameraPermissionResponse
import kotlin.jvm.internal.Lambda

/**
 * Map permission grant result to camera permission response
 */
class RecordingStateMapper(private val owner: AssignmentContentViewModel) :
    Lambda<CameraPermissionResponse>(1), Function1<Boolean, CameraPermissionResponse> {
    override fun invoke(discussionEntity: Boolean): CameraPermissionResponse {
        return CameraPermissionResponse(owner.contentState.cameraRequestedMediaType, discussionEntity)
    }
}
