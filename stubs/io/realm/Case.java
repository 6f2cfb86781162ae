// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

/** Whether string comparisons in a query tell upper from lower case. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
