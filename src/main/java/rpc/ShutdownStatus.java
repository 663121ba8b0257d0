/*
 * Status object with no state. Tests compare instances by identity.
 */
package rpc;

public final class ShutdownStatus {
}
