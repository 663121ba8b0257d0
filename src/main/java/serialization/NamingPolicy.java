/*
 * Enum with a single constant, DEFAULT.
 */
package serialization;

public enum NamingPolicy {
    DEFAULT
}
