/*
 * Marker interface with no methods, implemented by CompletableTask.
 */
package concurrent;

public interface TaskHandle {
}
