package emitters

import app.model3.ContentItem
import app.model3.ContentSource
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Analyses a text into its gaps for a ContentSource (SearchSession): each gap is written as its options
 * between braces, separated by "|" ("{one|two|three}"). The gaps go, in text order, into the source's
 * items (a gap's text is the whole braced part, its spans the options numbered from 0), the text into
 * its tags, then the source is emitted once. `kind` tells the sessions apart; 3 is SearchSession's.
 */
class SearchEmitter(private val query: String, private val source: ContentSource, private val kind: Int) :
    ObservableOnSubscribe<ContentSource> {

    override fun subscribe(emitter: ObservableEmitter<ContentSource>) {
        try {
            @Suppress("UNCHECKED_CAST")
            val items = source.items as MutableList<ContentItem>
            items.clear()
            GAP.findAll(query).forEach { match ->
                val options = match.groupValues[1].split("|").mapIndexed { index, option -> Pair(index, option.trim()) }
                items += ContentItem(match.value, match.range.first, match.range.last + 1, options)
            }
            (source.tags as? MutableList<String>)?.add(query)
            emitter.onNext(source)
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }

    private companion object {
        val GAP = Regex("\\{([^{}]*)\\}")
    }
}
