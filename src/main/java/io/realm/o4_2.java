/*
 * Declares one String getter, f, with the same signature that n4_2 overrides to read url.
 */
package io.realm;

public interface o4_2 {
    String f();
}
