/*
 * A shared singleton that discards every throwable passed to it.
 */
package app.test

public object NoopErrorHandler : (Throwable) -> Unit {
  override operator fun invoke(e: Throwable) {
  }
}
