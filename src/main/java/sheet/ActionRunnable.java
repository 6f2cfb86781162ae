package sheet;

import kotlin.jvm.functions.Function0;

/**
 * Lets the invoke() call on the captured object be passed around as a Runnable.
 */
public final class ActionRunnable implements Runnable {

    public final int mode;

    public final Function0 tmp;

    public ActionRunnable(final Function0 tmp0, final int mode) {
        this.mode = mode;
        this.tmp = tmp0;
    }

    @Override
    public void run() {
        // both modes run the wrapped callback
        switch (mode) {
            case 0:
                tmp.invoke();
                return;
            default:
                tmp.invoke();
                return;
        }
    }
}
