/*
 * Removes a captured activity-lifecycle callback from the captured Application when run, so the
 * removal can be posted and done later.
 */
package app.dispatch;

import android.app.Application;

public class UnregisterCallbackRunnable implements Runnable {
    public final Application application;
    public final f_2.a_2 callback;

    public UnregisterCallbackRunnable(Application application, f_2.a_2 lifecycleCallbacks) {
        this.application = application;
        this.callback = lifecycleCallbacks;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.application.unregisterActivityLifecycleCallbacks(this.callback);
    }
}
