package app.model3;

import io.reactivex.rxjava3.core.Observable;
import java.util.List;

/**
 * A text analysed into gaps: search(text) emits the source once the text's gaps are in items.
 */
public interface ContentSource {
    List<ContentItem> getItems();

    List<String> getTags();

    Observable<ContentSource> search(String query);

    /**
     * Makes a new source for every analysis.
     */
    interface ContentSourceFactory {
        ContentSource create();
    }
}
