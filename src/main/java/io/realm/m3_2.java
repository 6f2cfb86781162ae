/*
 * Accessor contract for a model with two boxed Integer fields and one String field.
 */
package io.realm;

public interface m3_2 {

    Integer E();
    Integer O8();
    String l5();

}
