/*
 * An id and name pair implementing NamedEntry; both stay null until set.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.NamedEntry

@JsonClass(generateAdapter = true)
class TerseUnitJson(

    override var id: Int? = null,

    override var name: String? = null

) : NamedEntry
