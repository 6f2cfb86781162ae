// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

/** How a copy into a Realm treats the fields it writes; a proxy hands the set to its object builder. */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
