// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

/** A row of a table, by object key. */
public class UncheckedRow implements Row {
    private final Table table;
    private final long key;

    UncheckedRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    @Override
    public long H() {
        return key;
    }

    @Override
    public Table k() {
        return table;
    }

    @Override
    public boolean u(long columnKey) {
        return table.get(columnKey, key) == null;
    }

    @Override
    public long p(long columnKey) {
        Object value = table.get(columnKey, key);
        if (value == null) {
            throw new IllegalStateException("Column " + columnKey + " of " + table.o() + " holds null.");
        }
        return (Long) value;
    }

    @Override
    public String E(long columnKey) {
        return (String) table.get(columnKey, key);
    }

    @Override
    public void z(long columnKey) {
        table.set(columnKey, key, null);
    }

    @Override
    public void s(long columnKey, long value) {
        table.set(columnKey, key, value);
    }

    @Override
    public boolean isValid() {
        return table.hasRow(key);
    }
}
