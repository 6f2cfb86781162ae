package app.download;

import items.CourseItem;

import java.util.Comparator;

/**
 * Gives 1 when only the first item is running, or when both share the same running state and
 * the first has the larger order. The mirror cases give -1, and equal items give 0.
 */
public final class DownloadPriorityComparator implements Comparator {

    public static final DownloadPriorityComparator INSTANCE = new DownloadPriorityComparator();

    @Override
    public int compare(final Object o1, final Object o2) {
        CourseItem first = (CourseItem) o1;
        CourseItem second = (CourseItem) o2;
        if (first.isRunning() != second.isRunning()) {
            return first.isRunning() ? 1 : -1;
        }
        return first.getUnitKind() > second.getUnitKind() ? 1
                : first.getUnitKind() < second.getUnitKind() ? -1 : 0;
    }
}
