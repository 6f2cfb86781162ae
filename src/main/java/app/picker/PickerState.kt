/*
 * Pairs an option label with a changeable, possibly null AnchorPosition.
 */
package app.picker

class PickerState constructor(
    val label: String,
    var layout: AnchorPosition?
)
