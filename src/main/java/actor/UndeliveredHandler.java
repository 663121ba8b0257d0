/*
 * Enum with a single constant, used as a shared singleton value.
 */
package actor;

public enum UndeliveredHandler {
    INSTANCE
}
