/*
 * Wraps a router while keeping its exact Router subtype, so callers get the typed router back.
 */
package navigation

class RouterHolder<T: Router>(val router: T)
