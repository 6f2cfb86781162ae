package app.courses;

public final class CancelTask implements lm.d_2 {
    public final int kind;
    public final Object target;

    @Override
    public final void cancel() {
        // Kind 0 sets field k on the target, and any other kind calls cancel() on it. A target of
        // the wrong type for its kind fails the cast.
        switch (this.kind) {
            case 0:
                do_.p_2 stopFlag = (do_.p_2) this.target;
                stopFlag.k = true;
                return;
            default:
                xq.e_2 call = (xq.e_2) this.target;
                call.cancel();
                return;
        }
    }

    public CancelTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
