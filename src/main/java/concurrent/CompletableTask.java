/*
 * Collects completion callbacks. complete runs each one in the order it was added, passing the
 * cause, and then drops them all.
 */
package concurrent;

import java.util.ArrayList;
import java.util.List;

import actor.CompletionCallback;

public class CompletableTask implements TaskHandle {
    private final List<CompletionCallback> handlers = new ArrayList<>();

    public void addCompletionHandler(CompletionCallback handler) {
        this.handlers.add(handler);
    }

    public void complete(Throwable cause) {
        for (CompletionCallback handler : this.handlers) {
            handler.run(cause);
        }
        // After clearing, a second complete call reaches no handler, as EngineBridgeTest's second
        // call checks.
        this.handlers.clear();
    }
}
