/*
 * Listens for the system audio-becoming-noisy broadcast and, while enabled, calls
 * updatePlayWhenReady with false on the listener's owner when it arrives. setReceiverEnabled
 * registers or unregisters NoisyReceiver on the application context. The receiver posts itself to
 * the given handler, and run acts only if the controller is still registered then, so a broadcast
 * queued just before disabling is dropped. run casts listener to PlayerImpl.InternalListener, so
 * only that type works here.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class AudioBecomingNoisyController {
    public final Context appContext;
    public final NoisyReceiver receiver;
    /**
     * Prevents a second registration or unregistering a receiver that was never registered;
     * NoisyReceiver.run also reads it.
     */
    public boolean registered;

    public AudioBecomingNoisyController(Context context, Handler handler, Listener listener) {
        appContext = context.getApplicationContext();
        receiver = new NoisyReceiver(handler, listener);
    }

    public void setReceiverEnabled(boolean enabled) {
        if(enabled && !registered) {
            appContext.registerReceiver(receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            registered = true;
        }
        else {
            // Reached when enabling while already registered, or disabling while not registered;
            // both are no-ops.
            if(enabled || !registered) {
                return;
            }

            appContext.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable {
        public final Handler handler;
        public final Listener listener;

        public NoisyReceiver(Handler handler, Listener listener) {
            super();
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                handler.post(this);
            }
        }

        @Override
        public void run() {
            // Only act while the receiver is still registered.
            if(registered) {
                ((PlayerImpl.InternalListener) listener).owner.updatePlayWhenReady(false, -1, 3);
            }
        }
    }

    public interface Listener {
    }
}
