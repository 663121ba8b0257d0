package io.flutter.plugin.editing;

import app.engine.EngineBridge;
import messaging.MessageHandler;
import messaging.ReplyCallback;

// Nothing on this side acts on accessibility messages.
public class i_2 implements MessageHandler {
    /**
     * The channel is not kept.
     */
    public i_2(EngineBridge channel) {
    }

    @Override
    public void onMessage(Object message, ReplyCallback reply) {
        reply.reply(null);
    }
}
