/*
 * Exposes a pending action together with an associated value object.
 */
package app.callbacks;

import app.bundle.PendingAction;

public interface PendingResult {
    PendingAction getAction();

    Object getValue();
}
