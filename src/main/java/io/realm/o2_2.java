/*
 * Declares one String getter, n9, with the same signature that n2_2 overrides.
 */
package io.realm;

public interface o2_2 {
    String n9();
}
