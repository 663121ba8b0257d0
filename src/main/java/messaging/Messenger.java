/*
 * Routes messages by channel name. A handler is either attached directly or run through a
 * TaskQueue.
 */
package messaging;

import java.nio.ByteBuffer;

import engine.TaskQueue;

public interface Messenger {
    void send(String channel, ByteBuffer message, ReplyCallback callback);

    void setHandler(String channel, MessageHandler handler);

    void setHandlerOnQueue(String channel, MessageHandler handler, TaskQueue queue);
}
