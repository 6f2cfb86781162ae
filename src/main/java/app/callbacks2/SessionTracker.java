/*
 * Assigns playback events to sessions, each one identified by a random Base64 string and kept in
 * the sessions map with its window index, window sequence and, for ads, its ad period.
 * findOrCreateSession is the shared lookup: updateSessions and updateActiveSession use it to
 * attach an event to an existing session or register a new one, and getSessionId exposes the same
 * lookup for a timeline and period id. activeSessionId and nextWindowSequence together decide
 * which window sequences are still current: finishSession clears the active session and remembers
 * its sequence, and computeNextWindowSequence turns that into the oldest sequence that new events
 * may use. The listener must be set before updateSessions or updateActiveSession run, since both
 * require it non-null; it is told once per session when that session becomes active.
 */
package app.callbacks2;

import android.util.Base64;

import app.bundle.MediaPeriodId;
import app.bundle.Timeline;
import app.media.PeriodSource;
import app.util.TimeUtil;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class SessionTracker implements Marker {
    /**
     * Shared by all trackers to generate session ids.
     */
    public static final Random random = new Random();

    /**
     * Scratch window and period reused by timeline lookups here and in
     * SessionInfo.updateWindowIndex; their contents are valid only right after the call that
     * filled them.
     */
    public final Timeline.Window window;
    public final Timeline.Period period;
    public final HashMap<String, SessionInfo> sessions;
    public String activeSessionId;
    public Marker.Token listener;
    public Timeline timeline;
    /**
     * Starts at -1, so computeNextWindowSequence returns 0 until some session finishes.
     */
    public long nextWindowSequence;

    public SessionTracker() {
        this.window = new Timeline.Window();
        this.period = new Timeline.Period();
        this.sessions = new HashMap<>();
        this.timeline = Timeline.EMPTY;
        this.nextWindowSequence = -1L;
    }

    /**
     * A session that never got a sequence (-1) leaves the stored value alone; the active id is
     * cleared either way.
     */
    public final void finishSession(SessionInfo info) {
        long sequence = info.windowSequence;
        if(sequence != -1L) {
            this.nextWindowSequence = sequence;
        }

        this.activeSessionId = null;
    }

    /**
     * Prefers the active session's own sequence when it has one, and otherwise one past the last
     * finished session. For example, with no active session and 4 stored, the result is 5.
     */
    public final long computeNextWindowSequence() {
        SessionInfo info = this.sessions.get(this.activeSessionId);
        long nextSequence = this.nextWindowSequence + 1L;
        if(info != null) {
            long sessionSequence = info.windowSequence;
            if(sessionSequence != -1L) {
                nextSequence = sessionSequence;
            }
        }

        return nextSequence;
    }

    /**
     * First gives any unsequenced session on this window the period's sequence, provided that
     * sequence is not older than computeNextWindowSequence. With no period id a session matches on
     * window index alone. A non-ad period matches content sessions by window sequence, and an ad
     * period matches ad sessions by sequence, ad group and ad index. Among matches the lowest
     * sequence wins; an unsequenced match (-1) lands in the else branch and takes the pick over
     * sequenced ones. With no match, a new session is created and stored.
     */
    public final SessionInfo findOrCreateSession(int windowIndex, PeriodSource.PeriodId mediaPeriodId) {
        SessionInfo sessionInfo = null;
        long lowestSequence = Long.MAX_VALUE;
        for(SessionInfo sessionInfo2 : this.sessions.values()) {
            if(sessionInfo2.windowSequence == -1L && windowIndex == sessionInfo2.windowIndex && mediaPeriodId != null && mediaPeriodId.windowSequence >= this.computeNextWindowSequence()) {
                sessionInfo2.windowSequence = mediaPeriodId.windowSequence;
            }

            boolean compare = false;
            if((mediaPeriodId == null) ? windowIndex == sessionInfo2.windowIndex : sessionInfo2.adPeriodId == null ? !mediaPeriodId.isAd() && mediaPeriodId.windowSequence == sessionInfo2.windowSequence : mediaPeriodId.windowSequence == sessionInfo2.adPeriodId.windowSequence && mediaPeriodId.adGroupIndex == sessionInfo2.adPeriodId.adGroupIndex && mediaPeriodId.adIndexInAdGroup == sessionInfo2.adPeriodId.adIndexInAdGroup) {
                compare = true;
            }

            if(compare) {
                long sequence = sessionInfo2.windowSequence;
                if(sequence != -1L && sequence >= lowestSequence) {
                    if(sequence == lowestSequence) {
                        int code = TimeUtil.CODE;
                        if(sessionInfo.adPeriodId != null && sessionInfo2.adPeriodId != null) {
                            sessionInfo = sessionInfo2;
                        }
                    }
                } else {
                    lowestSequence = sequence;
                    sessionInfo = sessionInfo2;
                }
            }
        }

        // The new id is 12 random bytes encoded as Base64.
        if(sessionInfo == null) {
            byte[] bytes = new byte[12];
            SessionTracker.random.nextBytes(bytes);
            String sessionId = Base64.encodeToString(bytes, 10);
            sessionInfo = new SessionInfo(sessionId, windowIndex, mediaPeriodId);
            this.sessions.put(sessionId, sessionInfo);
        }

        return sessionInfo;
    }

    /**
     * Resolves the period's window through the timeline, then reuses or creates the session for
     * it, so a period never seen before still gets an id.
     */
    public synchronized String getSessionId(Timeline timeline, PeriodSource.PeriodId mediaPeriodId) {
        return this.findOrCreateSession(timeline.getPeriodByUid(mediaPeriodId.periodUid, this.period).windowIndex, mediaPeriodId).sessionId;
    }

    @RequiresNonNull("listener")
    public final void updateActiveSession(PlaybackAnalyticsListener.EventTime eventTime) {
        // An empty timeline ends the active session, if there is one; requireNonNull throws when
        // the active id has no entry in the map.
        if(eventTime.timeline.isEmpty()) {
            String activeId = this.activeSessionId;
            if(activeId != null) {
                SessionInfo activeInfo = this.sessions.get(activeId);
                Objects.requireNonNull(activeInfo);
                this.finishSession(activeInfo);
            }

            return;
        }

        // Read before the active id changes, so the ad check below compares against the old
        // session.
        SessionInfo previousInfo = this.sessions.get(this.activeSessionId);
        this.activeSessionId = this.findOrCreateSession(eventTime.windowIndex, eventTime.mediaPeriodId).sessionId;
        this.updateSessions(eventTime);
        MediaPeriodId mediaPeriod = eventTime.mediaPeriodId;
        // For an ad, nothing more happens when the previous session was the same ad (same window
        // sequence, ad group and ad index). Otherwise the content session is looked up or created
        // from the ad's period uid and window sequence alone.
        if(mediaPeriod != null && mediaPeriod.isAd()) {
            if(previousInfo != null) {
                long previousSequence = previousInfo.windowSequence;
                MediaPeriodId current = eventTime.mediaPeriodId;
                if(previousSequence == current.windowSequence) {
                    MediaPeriodId previousAd = previousInfo.adPeriodId;
                    if(previousAd != null && previousAd.adGroupIndex == current.adGroupIndex && previousAd.adIndexInAdGroup == current.adIndexInAdGroup) {
                        return;
                    }
                }
            }

            MediaPeriodId adPeriod = eventTime.mediaPeriodId;
            PeriodSource.PeriodId contentPeriodId = new PeriodSource.PeriodId(adPeriod.periodUid, adPeriod.windowSequence);
            this.findOrCreateSession(eventTime.windowIndex, contentPeriodId);
            Objects.requireNonNull(this.listener);
        }
    }

    /**
     * Ignores events on an empty timeline, events for window sequences older than
     * computeNextWindowSequence, and events on other windows while the active session has no
     * sequence yet. Otherwise it attaches the event to a session, makes that session active if
     * none is, and marks it created once.
     */
    public synchronized void updateSessions(PlaybackAnalyticsListener.EventTime eventTime) {
        Objects.requireNonNull(this.listener);
        if(eventTime.timeline.isEmpty()) {
            return;
        }

        MediaPeriodId mediaPeriod = eventTime.mediaPeriodId;
        if(mediaPeriod != null) {
            if(mediaPeriod.windowSequence < this.computeNextWindowSequence()) {
                return;
            }

            SessionInfo activeInfo = this.sessions.get(this.activeSessionId);
            if(activeInfo != null && activeInfo.windowSequence == -1L && activeInfo.windowIndex != eventTime.windowIndex) {
                return;
            }
        }

        SessionInfo sessionInfo = this.findOrCreateSession(eventTime.windowIndex, eventTime.mediaPeriodId);
        if(this.activeSessionId == null) {
            this.activeSessionId = sessionInfo.sessionId;
        }

        MediaPeriodId current = eventTime.mediaPeriodId;
        if(current != null && current.isAd()) {
            MediaPeriodId adPeriod = eventTime.mediaPeriodId;
            // For an ad, the content session is keyed by period uid, window sequence and ad group
            // index, and it is also marked created only once.
            PeriodSource.PeriodId contentPeriodId = new PeriodSource.PeriodId(adPeriod.periodUid, adPeriod.windowSequence, adPeriod.adGroupIndex);
            SessionInfo contentInfo = this.findOrCreateSession(eventTime.windowIndex, contentPeriodId);
            if(!contentInfo.created) {
                contentInfo.created = true;
                eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, this.period);
                Math.max(0L, TimeUtil.toMillis(this.period.getAdGroupTime(eventTime.mediaPeriodId.adGroupIndex)) + TimeUtil.toMillis(this.period.positionInWindow));
                Objects.requireNonNull(this.listener);
            }
        }

        if(!sessionInfo.created) {
            sessionInfo.created = true;
            Objects.requireNonNull(this.listener);
        }

        // The listener hears onSessionActive at most once per session, the first time this method
        // updates that session while it is active. The listener must implement SessionListener, or
        // the cast fails.
        if(sessionInfo.sessionId.equals(this.activeSessionId) && !sessionInfo.announced) {
            sessionInfo.announced = true;
            Marker.Token token = this.listener;
            String sessionId = sessionInfo.sessionId;
            ((SessionListener) token).onSessionActive(eventTime, sessionId);
        }
    }

    /**
     * windowSequence stays -1 until it is known, and adPeriodId is set only when the session was
     * created for an ad period.
     */
    public final class SessionInfo {
        public final String sessionId;
        public long windowSequence;
        public int windowIndex;
        public PeriodSource.PeriodId adPeriodId;
        public boolean created;
        public boolean announced;

        public SessionInfo(String sessionId, int windowIndex, PeriodSource.PeriodId mediaPeriodId) {
            this.sessionId = sessionId;
            this.windowIndex = windowIndex;
            this.windowSequence = mediaPeriodId == null ? -1L : mediaPeriodId.windowSequence;
            if(mediaPeriodId != null && mediaPeriodId.isAd()) {
                this.adPeriodId = mediaPeriodId;
            }
        }

        /**
         * Returns true when the event lies past this session: on a different window when the event
         * has no period, at a later window sequence, or, for ad sessions, at a later period or a
         * later ad in the same period. For example, an ad session for group 1 ad 0 returns true at
         * group 1 ad 2 and false at group 0. A content event in the ad's period counts as past
         * unless its adIndex is set and not above the stored ad group.
         */
        public boolean belongsTo(PlaybackAnalyticsListener.EventTime eventTimeArg) {
            MediaPeriodId mediaPeriod = eventTimeArg.mediaPeriodId;
            boolean result = false;
            if(mediaPeriod == null) {
                if(this.windowIndex != eventTimeArg.windowIndex) {
                    result = true;
                }

                return result;
            }

            long windowSequence = this.windowSequence;
            if(windowSequence == -1L) {
                return false;
            }

            if(mediaPeriod.windowSequence > windowSequence) {
                return true;
            }

            if(this.adPeriodId == null) {
                return false;
            }

            int position = eventTimeArg.timeline.getIndexOfPeriod(mediaPeriod.periodUid);
            int storedPosition = eventTimeArg.timeline.getIndexOfPeriod(this.adPeriodId.periodUid);
            MediaPeriodId mediaPeriod1 = eventTimeArg.mediaPeriodId;
            if(mediaPeriod1.windowSequence < this.adPeriodId.windowSequence || position < storedPosition) {
                return false;
            }

            if(position > storedPosition) {
                return true;
            }

            if(mediaPeriod1.isAd()) {
                int groupIndex = mediaPeriod1.adGroupIndex;
                int indexInGroup = mediaPeriod1.adIndexInAdGroup;
                int storedGroup = this.adPeriodId.adGroupIndex;
                if(groupIndex > storedGroup || groupIndex == storedGroup && indexInGroup > this.adPeriodId.adIndexInAdGroup) {
                    result = true;
                }

                return result;
            }

            int index = mediaPeriod1.adIndex;
            if(index != -1 && index <= this.adPeriodId.adGroupIndex) {
                return false;
            }

            return true;
        }

        /**
         * Carries windowIndex over from the old timeline to the new one. An index past the end of
         * the old timeline is kept only if it is still within the new one. Returns false when the
         * window is gone (index -1) or when an ad session's period is no longer in the new
         * timeline. For example, window 2 whose first surviving period now sits in window 0
         * becomes window 0.
         */
        public boolean updateWindowIndex(Timeline oldTimeline, Timeline newTimeline) {
            int index = this.windowIndex;
            search: {
                if(index < oldTimeline.getWindowCount()) {
                    oldTimeline.getWindow(index, SessionTracker.this.window, 0L);
                    // Map the window through the first of its periods that is still present
                    for(int periodIndex = SessionTracker.this.window.firstPeriodIndex; periodIndex <= SessionTracker.this.window.lastPeriodIndex; ++periodIndex) {
                        int newPeriodIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(periodIndex));
                        if(newPeriodIndex != -1) {
                            index = newTimeline.getPeriod(newPeriodIndex, SessionTracker.this.period).windowIndex;
                            break search;
                        }
                    }

                    index = -1;
                } else if(index >= newTimeline.getWindowCount()) {
                    index = -1;
                }
            }

            this.windowIndex = index;
            boolean result = false;
            if(index == -1) {
                return false;
            }

            if(this.adPeriodId == null) {
                return true;
            }

            if(newTimeline.getIndexOfPeriod(this.adPeriodId.periodUid) != -1) {
                result = true;
            }

            return result;
        }
    }
}
