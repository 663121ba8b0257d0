/*
 * Stateless helper handed to balancer providers when they build a balancer.
 */
package transport;

public final class ChannelHelper {
}
