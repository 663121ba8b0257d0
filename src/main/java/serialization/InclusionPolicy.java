/*
 * Enum with a single constant, EXCLUDE.
 */
package serialization;

public enum InclusionPolicy {
    EXCLUDE
}
