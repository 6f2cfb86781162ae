/*
 * Holds an instructor parsed from JSON and presents it as Linkable, mapping tag to email, url to
 * pictureUrl and path to bio. id defaults to 0, and name is stored directly.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Linkable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InstructorJson: Linkable {
    override val tag: String? get() {
        return email
    }

    override val url: String? get() {
        return pictureUrl
    }

    override val path: String? get() {
        return bio
    }

    var bio: String? = null

    var email: String? = null

    override var id: Int = 0

    override var name: String? = null

    var pictureUrl: String? = null
}
