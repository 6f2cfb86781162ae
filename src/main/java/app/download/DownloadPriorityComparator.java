package app.download;

import items.CourseItem;

import java.util.Comparator;

/**
 * Gives 1 when only the first item is running, or when the second is not and the first has
 * the larger order. Otherwise it gives -1.
 */
public final class DownloadPriorityComparator implements Comparator {

    public static final DownloadPriorityComparator INSTANCE = new DownloadPriorityComparator();

    @Override
    public int compare(final Object o1, final Object o2) {
        CourseItem first = (CourseItem) o1;
        CourseItem second = (CourseItem) o2;
        return first.isRunning() && !second.isRunning()
                || !second.isRunning() && first.getUnitKind() > second.getUnitKind() ? 1 : -1;
    }
}
