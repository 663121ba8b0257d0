/*
 * Lets a handler work on decoded values instead of raw bytes. The incoming ByteBuffer is decoded
 * with the codec kept in the channel's registry field, and each result is encoded before it goes
 * to the caller's reply.
 */
package adapters;

import java.nio.ByteBuffer;

import app.engine.EngineBridge;
import messaging.Codec;
import messaging.MessageHandler;
import messaging.ReplyCallback;

public class HandlerAdapter implements MessageHandler {
    private final EngineBridge channel;
    private final MessageHandler handler;

    public HandlerAdapter(EngineBridge channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(Object message, ReplyCallback reply) {
        // The registry field must hold a Codec and the message must be a ByteBuffer, or the casts
        // throw.
        Codec codec = (Codec) this.channel.registry;
        this.handler.onMessage(codec.decode((ByteBuffer) message), result -> reply.reply(codec.encode(result)));
    }
}
