/*
 * Marker interface that declares no methods.
 */
package actor;

public interface MessageConsumer {
}
