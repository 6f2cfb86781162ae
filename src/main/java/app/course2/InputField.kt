/*
 * A mutable input type and value, plus file options given as a UnitItem.
 */
package app.course2

import app.content.UnitItem

interface InputField {
    var inputType: InputType?
    var value: String?
    val fileOptions: UnitItem?
}
