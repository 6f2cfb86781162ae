/*
 * Stores the captured value into the receiver's k field when run, on whatever thread runs this
 * Runnable.
 */
package app.dispatch;

public class AssignRunnable implements Runnable {
    public final f_2.a_2 receiver;
    public final Object value;

    public AssignRunnable(f_2.a_2 lifecycleCallbacks, Object obj) {
        this.receiver = lifecycleCallbacks;
        this.value = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.receiver.k = this.value;
    }
}
