/*
 * In-memory messenger that routes messages by channel name to handlers kept in one HashMap. send
 * calls the handler on the caller's thread, or replies null at once when the channel has none.
 * setHandler adds or removes a channel's handler. setHandlerOnQueue wraps a handler so that each
 * message runs later as a task on a TaskQueue.
 */
package dart;

import java.nio.ByteBuffer;
import java.util.HashMap;

import engine.TaskQueue;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.ReplyCallback;

public final class EngineMessenger implements Messenger {
    private final HashMap<String, MessageHandler> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, ReplyCallback callback) {
        MessageHandler handler = this.handlers.get(channel);
        // A null callback drops the reply.
        ReplyCallback reply = callback == null ? result -> { } : callback;
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void setHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }

    @Override
    public void setHandlerOnQueue(String channel, MessageHandler handler, TaskQueue queue) {
        // The wrapper only submits the call, so the reply comes when the queue runs the task. A
        // null handler removes the channel instead.
        setHandler(channel, handler == null ? null : (message, reply) -> queue.execute(() -> handler.onMessage(message, reply)));
    }
}
