/*
 * Resolves both the keys and the values of a resource-id map to strings through Context.getString.
 * When several keys resolve to the same text they collapse into one entry, and the last one is
 * kept.
 */
package app.question

import android.content.Context

class TranslationMapper(private val context: Context) :
    (Map<Int, Int>) -> Map<String, String> {
    override fun invoke(translationMap: Map<Int, Int>): Map<String, String> {
        return translationMap.mapKeys {
            context.getString(it.key)
        }.mapValues {
            context.getString(it.value)
        }
    }
}
