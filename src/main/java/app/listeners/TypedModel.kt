package app.listeners

/**
 * Models the adapter data with a type. Useful for supplying with different view holders
 * and models.
 */
class TypedModel<Model>(model: Model, type: AdapterIds) {

	/** Type of this data portion. */
	var type: AdapterIds = AdapterIds.ITEM

	/**
	 * Nullable although the constructor always supplies a model, which init assigns.
	 */
	var model: Model? = null

	init {
		this.model = model
		this.type = type
	}

}
