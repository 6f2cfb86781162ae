/*
 * Pairs one captured object with an int: apply uses the int when loading messages for
 * MessageFolder.all and transforms the result with p(c1.c_2.t), while invoke hands the int and an
 * event time to a listener's m0.
 */
package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import app.messages.MessageFolder;
import app.callbacks2.b_2;
import app.repository.MessageRepository;
import io.reactivex.rxjava3.functions.Function;

public final class UnitCallbacks implements ListenerSet.Event, Function {
    public final Object first;
    public final int kind;

    public UnitCallbacks(Object first, int kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        // obj is ignored, so every input reloads the same folder with the same int.
        MessageRepository this$0 = (MessageRepository) this.first;
        int kind = this.kind;
        return this$0.dbMessages.loadMessages(MessageFolder.all, kind).p(c1.c_2.t);
    }

    @Override
    public void invoke(Object obj) {
        b_2.a_2 eventTime = (b_2.a_2) this.first;
        int kind = this.kind;
        ((b_2) obj).m0(eventTime, kind);
    }
}
