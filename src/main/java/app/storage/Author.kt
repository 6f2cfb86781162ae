package app.storage

import app.course2.Previewable
import io.realm.RealmObject
import io.realm.o2_2

/** A unit's stored preview: the address it is published at. */
open class Author : RealmObject(), Previewable, o2_2 {
    var publishedUrl: String? = null

    override val url: String?
        get() = publishedUrl

    /** The published_url accessor its generated proxy (n2_2) reads from its row. */
    override fun n9(): String? = publishedUrl
}
