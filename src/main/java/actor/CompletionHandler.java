/*
 * Callback that receives the cause passed to a completed task.
 */
package actor;

public interface CompletionHandler {
    void onComplete(Throwable cause);
}
