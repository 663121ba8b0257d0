/*
 * Records the last status passed to shutdown. It stays null until the first call.
 */
package transport;

import rpc.ShutdownStatus;

public class DelayedTransport {
    public ShutdownStatus shutdownStatus;

    public void shutdown(ShutdownStatus status) {
        this.shutdownStatus = status;
    }
}
