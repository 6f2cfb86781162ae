package app.parameters

/**
 * Help to hold parameters injected on creating definition instance
 */
class ParameterHolder(_values: MutableList<Any> = mutableListOf()) {

    /**
     * Parameters list
     */
    val values: MutableList<Any>

    init {
        // The given list is stored as is, not copied, so later changes by the caller show here.
        this.values = _values
    }

    override fun toString(): String {
        return "DefinitionParameters${values.toList()}"
    }
}
