package com.ixnolor.android.core.platform.data.entities.generated.message

import com.squareup.moshi.JsonClass

/**
 * The answer to a sent message: whether it was sent, and the stored message.
 */
@JsonClass(generateAdapter = true)
class SingleMessageResponseJson {
    @JvmField
    var success: Boolean = false

    @JvmField
    var message: MessageJson? = null
}
