package app.courses;

import app.utils.AppUtils;

public final class RealmWriteSubscriber implements hm.l_2 {
    public final boolean flag;
    public final int index;
    public final UnitRepository owner;

    public RealmWriteSubscriber(UnitRepository unitRepository, int i, boolean z) {
        this.owner = unitRepository;
        this.index = i;
        this.flag = z;
    }

    /**
     * The emission itself happens in UnitsQueryEmitter, run through useRealm. This class only
     * carries the index and flag.
     */
    @Override
    public final void d(hm.k_2 emitter) {
        UnitRepository this$0 = this.owner;
        int action = this.index;
        boolean data = this.flag;
        AppUtils.useRealm(new UnitsQueryEmitter(this$0, action, data, emitter));
    }
}
