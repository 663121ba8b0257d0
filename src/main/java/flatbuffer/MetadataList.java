/*
 * Root table of a finished flatbuffer, found from the buffer's position.
 */
package flatbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetadataList extends FlatTable {
    public MetadataList(ByteBuffer buffer) {
        // Arguments are evaluated left to right, so the little-endian order is already set when
        // getInt reads the root offset. order changes the caller's buffer as well.
        super(buffer.order(ByteOrder.LITTLE_ENDIAN), buffer.getInt(buffer.position()) + buffer.position());
    }
}
