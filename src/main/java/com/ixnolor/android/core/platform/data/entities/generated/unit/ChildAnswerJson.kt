/*
 * Holds a parsed answer branch, an id plus a JSON answers object, and exposes the answers through
 * Branch as an Answerable, which is null when missing or not Answerable.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Answerable
import app.course2.Branch
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ChildAnswerJson : Branch {
  @Json(name = "answers") @JvmField
  public var _answers: AnswersJson? = null

  @Transient @JvmField
  public var answersItem: Answerable? = null

  public override var id: Int = 0

  public override val answers: Answerable? get() = this._answers as? Answerable
}
