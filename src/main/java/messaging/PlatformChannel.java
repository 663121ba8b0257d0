/*
 * Creates a named EngineBridge on the messenger with the method codec and no task queue, then
 * installs a CallHandler on it.
 */
package messaging;

import app.engine.EngineBridge;
import dart.EngineMessenger;
import handlers.CallHandler;

public class PlatformChannel {
    private final EngineBridge channel;

    public PlatformChannel(EngineMessenger messenger, String name, DefaultMethodCodec codec) {
        this.channel = new EngineBridge(messenger, name, codec, null);
    }

    public void setHandler(CallHandler handler) {
        this.channel.setMessageHandler(handler);
    }
}
