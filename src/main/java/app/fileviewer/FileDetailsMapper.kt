/*
 * Casts the non-null value of a Nullable to FileSource.
 */
package app.fileviewer

import nullable.Nullable

object FileDetailsMapper : (Nullable<*>) -> FileSource {

	override fun invoke(type : Nullable<*>) : FileSource {
		return type.value!! as FileSource
	}

}
