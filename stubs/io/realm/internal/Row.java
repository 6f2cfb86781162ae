// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

/** One stored object's row, as a generated proxy reads and writes it. The names are the ones the proxies call; Realm's are given. */
public interface Row {
    /** getObjectKey */
    long H();

    /** getTable */
    Table k();

    /** isNull */
    boolean u(long columnKey);

    /** getLong */
    long p(long columnKey);

    /** getString */
    String E(long columnKey);

    /** setNull */
    void z(long columnKey);

    /** setLong */
    void s(long columnKey, long value);

    /** False once the row is gone from its table. */
    boolean isValid();
}
