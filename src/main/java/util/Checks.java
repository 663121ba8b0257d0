/*
 * Throws IllegalArgumentException carrying the message whenever the condition is false.
 */
package util;

public final class Checks {
    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
