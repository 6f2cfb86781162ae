/*
 * Reacts to the camera switch. True prepares the state's attachment helper for front-camera
 * capture of test evidence. False only refreshes snapshot visibility and leaves the helper
 * untouched.
 */
package app.test

import app.content.ContentType
import app.media.CameraCapture

class CameraToggleHandler(
  private val fragment: TestUnitFragment
) : (Boolean) -> Unit {

  override operator fun invoke(enabled: Boolean) {
    if (enabled) {
      this.fragment
        .getState()
        .cameraAttachmentHelper
        .init(
          CameraCapture.CameraFacing.FRONT,
          ContentType.testevidence,
        )
    } else {
      this.fragment.updateSnapshotVisibility()
    }
  }
}
