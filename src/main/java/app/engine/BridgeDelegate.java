/*
 * Package-private pair that links an owning BridgeBase to an EngineBridge, both fixed at
 * construction.
 */
package app.engine;

final class BridgeDelegate {
    final BridgeBase owner;
    final EngineBridge bridge;

    BridgeDelegate(BridgeBase owner, EngineBridge bridge) {
        this.owner = owner;
        this.bridge = bridge;
    }
}
