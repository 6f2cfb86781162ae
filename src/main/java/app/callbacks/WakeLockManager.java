/*
 * Holds a wake lock together with held and enabled flags. updateWakeLock acquires the lock only
 * when both flags are true and releases it otherwise, and it does nothing while no lock has been
 * set.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public final class WakeLockManager {

    public final PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;

    public boolean held;
    public boolean enabled;

    public WakeLockManager(Context context) {
        this.powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    /**
     * acquire() is called without a timeout, so the lock stays held until a later update releases
     * it.
     */
    @SuppressLint({"WakelockTimeout"})
    public final void updateWakeLock() {

        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock == null) {
            return;
        }

        if (this.held && this.enabled) {
            wakeLock.acquire();

        } else {
            wakeLock.release();
        }
    }
}
