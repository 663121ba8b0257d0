/*
 * Abstract base with a protected delegate reference, which is null until assigned.
 */
package app.engine;

public abstract class BridgeBase {
    protected BridgeDelegate delegate;
}
