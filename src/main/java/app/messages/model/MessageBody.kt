/*
 * Holds a message's text and its list of attached files, both mutable.
 */
package app.messages.model

import app.upload.AttachedFileInfo

data class MessageBody(
    var text: String,
    var attachments: List<AttachedFileInfo>
)
