/*
 * Passes a task's completion cause on to a handler, then empties the queue kept in the bridge's
 * registry field.
 */
package actor;

import java.util.Queue;

import app.engine.EngineBridge;

public class CompletionCallback {
    private final CompletionHandler onComplete;
    private final EngineBridge actor;

    public CompletionCallback(CompletionHandler onComplete, EngineBridge actor, UndeliveredHandler undelivered, int kind) {
        this.onComplete = onComplete;
        this.actor = actor;
    }

    /** The parent is done, so nothing queued will be consumed. */
    public void run(Throwable cause) {
        // The handler runs first, so it can still see the queued items. The bridge's registry must
        // hold a Queue, or the cast below throws ClassCastException.
        this.onComplete.onComplete(cause);
        ((Queue) this.actor.registry).clear();
    }
}
