/*
 * Factory contract that builds a balancer object from a channel helper.
 */
package balancer;

import transport.ChannelHelper;

public interface BalancerProvider {
    Object create(ChannelHelper helper);
}
