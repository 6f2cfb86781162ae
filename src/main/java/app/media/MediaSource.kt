package app.media

import java.io.File

interface MediaSource {
    fun fetchIdsByUri(uri: String, userId: Long?): hm.j_2<List<Int>>
    fun fetchIdsByFile(file: File, userId: Long?): hm.j_2<List<Int>>

    companion object {
        // Fixed single-element lists with distinct negative ids.
        val placeholderIds = listOf(-1)
        val emptyIds = listOf(-2)
    }

}
