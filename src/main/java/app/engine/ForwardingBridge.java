/*
 * Wraps an EngineBridge in a BridgeDelegate that also references this wrapper.
 */
package app.engine;

public final class ForwardingBridge extends BridgeBase {
    public ForwardingBridge(EngineBridge bridge) {
        this.delegate = new BridgeDelegate(this, bridge);
    }
}
