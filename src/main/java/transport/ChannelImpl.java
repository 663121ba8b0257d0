/*
 * Owns one DelayedTransport, created along with the channel; the field is final.
 */
package transport;

public final class ChannelImpl {
    public final DelayedTransport delayedTransport = new DelayedTransport();
}
