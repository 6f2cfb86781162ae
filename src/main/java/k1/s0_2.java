/*
 * Declares an empty interface with one nested empty interface; neither has members.
 */
package k1;

public interface s0_2 {
    interface a_2 {}
}
