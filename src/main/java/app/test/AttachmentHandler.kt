/*
 * Refreshes the fragment's snapshot whenever a file arrives. The file info itself is ignored.
 */
package app.test

import app.upload.AttachedFileInfo

class AttachmentHandler(
  private val fragment: TestUnitFragment
) : (AttachedFileInfo) -> Unit {

  override operator fun invoke(it: AttachedFileInfo) {
    this.fragment.updateSnapshot()
  }
}
