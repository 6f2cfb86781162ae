/*
 * Declares three type parameters but no methods, so implementers have nothing to implement.
 */
package app.function;

public interface TriFunction<T1, T2, R> {
}
