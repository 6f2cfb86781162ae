/*
 * Immutable description of one media period for playback. It holds the period id, four microsecond
 * values (start, requested and content positions, and duration) and flags about how the period can
 * be played. The constructor enforces rules between the flags. The with methods return this when
 * the value is unchanged and a new instance otherwise. equals and hashCode use all nine fields, so
 * instances work in equality checks and hash-based collections.
 */
package app.callbacks;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaSource;

public final class MediaPeriodInfo {

    public final MediaSource.MediaPeriodId periodId;
    public final long startPositionUs;
    public final long requestedPositionUs;
    public final long durationUs;
    public final long contentPositionUs;
    public final boolean isDynamic;
    public final boolean isSeekable;
    public final boolean isDefaultPositionSet;
    public final boolean isLastInPeriod;

    public MediaPeriodInfo(
            MediaSource.MediaPeriodId id,
            long startPositionUs,
            long requestedPositionUs,
            long durationUs,
            long contentPositionUs,
            boolean isDynamic,
            boolean isSeekable,
            boolean isDefaultPositionSet,
            boolean isLastInPeriod) {
        // Last-in-period and default-position-set each require seekable, and dynamic forbids all
        // three of the others. Because && binds tighter than ||, the third check reads !isDynamic
        // || (all three false); isDynamic true with isSeekable true fails it with
        // IllegalArgumentException.
        Assertions.checkArgument(!isLastInPeriod || isSeekable);
        Assertions.checkArgument(!isDefaultPositionSet || isSeekable);
        Assertions.checkArgument(!isDynamic || !isSeekable && !isDefaultPositionSet && !isLastInPeriod);
        this.periodId = id;
        this.startPositionUs = startPositionUs;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.contentPositionUs = contentPositionUs;
        this.isDynamic = isDynamic;
        this.isSeekable = isSeekable;
        this.isDefaultPositionSet = isDefaultPositionSet;
        this.isLastInPeriod = isLastInPeriod;
    }


    /**
     * Returns the same instance for an unchanged value, so an unchanged request allocates nothing.
     * Every other field is carried over and checked again by the constructor.
     */
    public MediaPeriodInfo withRequestedPositionUs(long requestedPositionUs) {
        return this.requestedPositionUs == requestedPositionUs
                ? this
                : new MediaPeriodInfo(
                periodId,
                startPositionUs,
                requestedPositionUs,
                durationUs,
                contentPositionUs,
                isDynamic,
                isSeekable,
                isDefaultPositionSet,
                isLastInPeriod);
    }


    /**
     * Same pattern for the start position: reference equality signals that nothing changed.
     */
    public MediaPeriodInfo withStartPositionUs(long startPositionUs) {
        return this.startPositionUs == startPositionUs
                ? this
                : new MediaPeriodInfo(
                periodId,
                startPositionUs,
                requestedPositionUs,
                durationUs,
                contentPositionUs,
                isDynamic,
                isSeekable,
                isDefaultPositionSet,
                isLastInPeriod);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || MediaPeriodInfo.class != obj.getClass()) {
            return false;
        } else {
            MediaPeriodInfo that = (MediaPeriodInfo) obj;
            // Compares the primitive fields first and the period id last through Util.areEqual,
            // which also treats two null ids as equal.
            return startPositionUs == that.startPositionUs
                    && requestedPositionUs == that.requestedPositionUs
                    && durationUs == that.durationUs
                    && contentPositionUs == that.contentPositionUs
                    && isDynamic == that.isDynamic
                    && isSeekable == that.isSeekable
                    && isDefaultPositionSet == that.isDefaultPositionSet
                    && isLastInPeriod == that.isLastInPeriod
                    && Util.areEqual(periodId, that.periodId);
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Requires a non-null period id.
        result = 31 * result + periodId.hashCode();
        // The int cast keeps only the low 32 bits of each long, so positions that differ only
        // above bit 31 hash alike; equal instances still always hash equally.
        result = 31 * result + (int) startPositionUs;
        result = 31 * result + (int) requestedPositionUs;
        result = 31 * result + (int) durationUs;
        result = 31 * result + (int) contentPositionUs;
        result = 31 * result + (isDynamic ? 1 : 0);
        result = 31 * result + (isSeekable ? 1 : 0);
        result = 31 * result + (isDefaultPositionSet ? 1 : 0);
        result = 31 * result + (isLastInPeriod ? 1 : 0);
        return result;
    }
}
