/*
 * Enum with a single constant, used as a singleton.
 */
package defaults;

public enum Defaults {
    INSTANCE
}
