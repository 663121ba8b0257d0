/*
 * Map from name to provider. lookup returns null for an unknown name.
 */
package rpc;

import java.util.HashMap;

import balancer.BalancerProvider;

public final class ProviderRegistry extends HashMap<String, BalancerProvider> {
    public BalancerProvider lookup(String name) {
        return get(name);
    }
}
