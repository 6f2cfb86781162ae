package app.model3;

import java.util.List;
import kotlin.Pair;

/**
 * One gap of an analysed text: its text, its range [start, end) in the text, and the numbered
 * choices (spans) offered for it.
 */
public final class ContentItem {
    public final String text;

    public final int start;

    public final int end;

    public final List<Pair<Integer, String>> spans;

    public ContentItem(String text, int start, int end, List<Pair<Integer, String>> spans) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.spans = spans;
    }
}
