/*
 * Drops every error it receives without logging or showing anything.
 */
package app.test

public class SilentErrorHandler : (Throwable) -> Unit {

  override operator fun invoke(e: Throwable) {
  }
}
