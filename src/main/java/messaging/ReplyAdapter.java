/*
 * Decodes a raw ByteBuffer reply with the codec kept in the channel's registry field, then passes
 * it to the wrapped callback.
 */
package messaging;

import java.nio.ByteBuffer;

import app.engine.EngineBridge;

public class ReplyAdapter implements ReplyCallback {
    private final EngineBridge channel;
    private final ReplyCallback callback;

    public ReplyAdapter(EngineBridge channel, ReplyCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        // With DefaultMessageCodec, a null reply decodes to null instead of throwing.
        this.callback.reply(((Codec) this.channel.registry).decode((ByteBuffer) reply));
    }
}
