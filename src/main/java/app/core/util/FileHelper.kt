package app.core.util

import android.net.Uri
import java.io.File
import java.io.OutputStream

/**
 * Works on string paths; toFile and toUri convert a path where a File or Uri is needed.
 */
interface FileHelper {
    fun fileToUri(file: File): Uri?
    fun getCacheDir(): String
    fun moveFile(source: String, destination: String): Boolean
    fun deleteFile(path: String): Boolean

    /** A stream writing the file at [path] (parent folders created): from its start when [offset] is 0, else appending. */
    fun getOutputStream(path: String, offset: Long): OutputStream
    fun copyFile(source: String, destination: String): Boolean
    fun readLines(path: String, maxLines: Int): String
    fun readText(path: String, maxLength: Int): String
    fun toFile(path: String): File?
    fun toUri(path: String): Uri?
    fun exists(path: String): Boolean
    fun isDirectory(path: String): Boolean
    fun canRead(path: String): Boolean
}
