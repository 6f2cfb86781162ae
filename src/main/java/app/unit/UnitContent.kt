/*
 * Holds a possibly null url, attached UnitType flags and a mutable metadata map.
 */
package app.unit

data class UnitContent @JvmOverloads constructor(
   val url:String?,
   val extraInfo: List<UnitType> = listOf(),
   var metadata: Map<String, Any>? = null
)
