package k1;

import android.media.metrics.LogSessionId;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import java.util.Objects;

public final class t0_2 {
    public final a_2 a;

    // Log session ids exist from API level 31 on.
    static {
        // LogSessionId is referenced only on the branch for API 31 and above. On lower levels the
        // static block builds an instance without a holder instead.
        if (Util.SDK_INT < 31) {
            new t0_2();
        } else {
            a_2 unset = a_2.b;
        }
    }

    public t0_2(LogSessionId id) {
        a_2 holder = new a_2(id);
        a = holder;
    }

    /**
     * Throws NullPointerException for an instance built with the no-argument constructor, because
     * its holder is null.
     */
    public LogSessionId a() {
        a_2 holder = a;
        Objects.requireNonNull(holder);
        return holder.a;
    }

    /**
     * The holder stays null. The API level check result is passed to Assertions.checkState.
     */
    public t0_2() {
        a = null;
        Assertions.checkState(Util.SDK_INT < 31);
    }

    public static final class a_2 {
        public static final a_2 b = new a_2(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId a;

        public a_2(LogSessionId sessionId) {
            a = sessionId;
        }
    }
}
