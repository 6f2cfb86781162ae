package app.storage

import app.course2.Previewable
import io.realm.RealmObject

/** A unit's stored preview: the address it is published at. */
open class Author : RealmObject(), Previewable {
    var publishedUrl: String? = null

    override val url: String?
        get() = publishedUrl
}
