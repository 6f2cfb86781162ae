/*
 * Marks an object that can say where its source is located.
 */
package app.source

interface HasSource {
    val source: SourceInfo
}
