/*
 * Receives one message and answers it through the given reply callback.
 */
package messaging;

public interface MessageHandler {
    void onMessage(Object message, ReplyCallback reply);
}
