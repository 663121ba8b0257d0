/*
 * Creates a LinkedBlockingQueue bounded by capacity. The capacity must be positive, or the queue's
 * constructor throws IllegalArgumentException.
 */
package channels;

import java.util.concurrent.LinkedBlockingQueue;

public final class Channels {
    public static LinkedBlockingQueue<Object> create(int capacity, Object onUndelivered, int flags) {
        return new LinkedBlockingQueue<>(capacity);
    }
}
