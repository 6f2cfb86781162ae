// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Filters, sorts and de-duplicates the objects of one model class, either all those a Realm stores
 * or those of earlier results. Conditions are joined with "and" unless or() comes between them;
 * not() negates the next condition or group. Field names may be paths through links ("course.id").
 */
public class RealmQuery<E> {
    private final BaseRealm realm;
    private final Class<E> clazz;
    private final RealmResults<E> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private Comparator<E> order;
    private final List<String> distinctFields = new ArrayList<>();

    public RealmQuery(BaseRealm realm, Class<E> clazz) {
        this(realm, clazz, null);
    }

    public RealmQuery(RealmResults<E> results, Class<E> clazz) {
        this(results.realm, clazz, results);
    }

    private RealmQuery(BaseRealm realm, Class<E> clazz, RealmResults<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Group());
    }

    // Conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(item -> any(item, fieldName, stored -> sameString(stored, value, casing)));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return not().equalTo(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return inValues(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return inValues(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return inValues(fieldName, values);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(item -> any(item, fieldName, stored -> {
            if (!(stored instanceof String) || value == null) {
                return false;
            }
            return casing == Case.INSENSITIVE
                    ? ((String) stored).toLowerCase().contains(value.toLowerCase())
                    : ((String) stored).contains(value);
        }));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(item -> any(item, fieldName, stored -> stored == null));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return not().isNull(fieldName);
    }

    // Grouping

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup().");
        }
        Group group = groups.pop();
        return add(group.condition != null ? group.condition : item -> true);
    }

    public RealmQuery<E> or() {
        groups.peek().or = true;
        return this;
    }

    public RealmQuery<E> not() {
        groups.peek().not = !groups.peek().not;
        return this;
    }

    // Order

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** Nulls come first in ascending order; a later sort call orders ties of the earlier ones. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> comparator = (a, b) -> compareValues(RealmStore.valueAt(a, fieldName), RealmStore.valueAt(b, fieldName));
        if (sortOrder == Sort.DESCENDING) {
            comparator = comparator.reversed();
        }
        order = order == null ? comparator : order.thenComparing(comparator);
        return this;
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (int i = 0; i < fieldNames.length; i++) {
            sort(fieldNames[i], sortOrders[i]);
        }
        return this;
    }

    /** Keeps the first object of each distinct value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        distinctFields.add(fieldName);
        return this;
    }

    // Results

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, this, run());
    }

    /**
     * The query runs at once; as when an async query has loaded, the listeners added meanwhile on
     * this looper thread are then told once.
     */
    public RealmResults<E> findAllAsync() {
        android.os.Looper looper = android.os.Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Async query cannot be created on current thread.");
        }
        RealmResults<E> results = findAll();
        new android.os.Handler(looper).post(results::changed);
        return results;
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run().size();
    }

    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    /**
     * Values that are not numbers are skipped, so a field holding none of them gives null; Realm
     * instead throws IllegalArgumentException for a field whose type is not numeric.
     */
    private Number extreme(String fieldName, int sign) {
        Number best = null;
        for (E item : run()) {
            Object value = RealmStore.valueAt(item, fieldName);
            if (value instanceof Number && (best == null || sign * compareValues(value, best) > 0)) {
                best = (Number) value;
            }
        }
        return best;
    }

    List<E> run() {
        realm.checkIfValid();
        if (groups.size() > 1) {
            throw new IllegalStateException("beginGroup() without endGroup().");
        }
        Predicate<Object> condition = groups.peek().condition;
        List<E> found = new ArrayList<>();
        List<E> candidates = source != null ? new ArrayList<>(source) : realm.store.all(clazz);
        for (E item : candidates) {
            if (RealmObject.isValid((RealmModel) item) && (condition == null || condition.test(item))) {
                found.add(item);
            }
        }
        for (String fieldName : distinctFields) {
            Set<Object> seen = new HashSet<>();
            found.removeIf(item -> !seen.add(key(RealmStore.valueAt(item, fieldName))));
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    // Helpers

    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        return add(item -> any(item, fieldName, stored -> RealmStore.sameValue(stored, value)));
    }

    private RealmQuery<E> inValues(String fieldName, Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        List<Object> list = Arrays.asList(values);
        return add(item -> any(item, fieldName, stored -> {
            for (Object value : list) {
                if (RealmStore.sameValue(stored, value)) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Whether any value at the field path passes the test (a path through a list has one value per element). */
    private static boolean any(Object item, String fieldName, Predicate<Object> test) {
        for (Object value : RealmStore.valuesAt(item, fieldName)) {
            if (test.test(value)) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        Group group = groups.peek();
        if (group.not) {
            condition = condition.negate();
            group.not = false;
        }
        if (group.condition == null) {
            group.condition = condition;
        } else if (group.or) {
            group.condition = group.condition.or(condition);
        } else {
            group.condition = group.condition.and(condition);
        }
        group.or = false;
        return this;
    }

    private static boolean sameString(Object stored, String value, Case casing) {
        if (stored == null || value == null) {
            return stored == value;
        }
        return casing == Case.INSENSITIVE ? value.equalsIgnoreCase(stored.toString()) : value.equals(stored);
    }

    /** Numbers compare by value so that Integer 1 and Long 1 are one distinct value. */
    private static Object key(Object value) {
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        throw new IllegalArgumentException("Field values cannot be compared: " + a.getClass());
    }

    private static final class Group {
        Predicate<Object> condition;
        boolean or;
        boolean not;
    }
}
