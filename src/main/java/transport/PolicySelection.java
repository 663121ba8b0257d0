/*
 * Pairs a provider registry with the name of the policy to look up in it.
 */
package transport;

import rpc.ProviderRegistry;

public class PolicySelection {
    public final ProviderRegistry registry;
    public final String policyName;

    public PolicySelection(ProviderRegistry registry, String policyName) {
        this.registry = registry;
        this.policyName = policyName;
    }
}
