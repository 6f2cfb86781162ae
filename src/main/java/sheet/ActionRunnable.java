package sheet;

/**
 * Lets the b() call on the captured object be passed around as a Runnable.
 */
public final class ActionRunnable implements Runnable {

    public final int mode;

    public final co.a_2 tmp;

    public ActionRunnable(final co.a_2 tmp0, final int mode) {
        this.mode = mode;
        this.tmp = tmp0;
    }

    @Override
    public void run() {
        // both modes run the wrapped callback
        switch (mode) {
            case 0:
                tmp.b();
                return;
            default:
                tmp.b();
                return;
        }
    }
}
