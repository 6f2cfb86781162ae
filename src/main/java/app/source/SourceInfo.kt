/*
 * Pairs a source file path with a position inside that file.
 */
package app.source

interface SourceInfo {
    val filePath: String
    val position: SourcePosition
}
