/*
 * Reads one emoji's metadata table from the flatbuffer list kept in the bridge's primary field,
 * and gives access to that table's codepoint vector.
 */
package emoji;

import app.engine.EngineBridge;
import flatbuffer.FlatTable;
import flatbuffer.MetadataList;

public class EmojiEntry {
    private final FlatTable metadata;

    public EmojiEntry(EngineBridge bridge, int index) {
        MetadataList list = (MetadataList) bridge.primary;
        // Each element holds its table's offset relative to itself.
        int element = list.vector(6) + 4 + index * 4;
        this.metadata = new FlatTable(list.buffer, element + list.buffer.getInt(element));
    }

    public FlatTable metadata() {
        return this.metadata;
    }

    public int codepointCount() {
        // Vtable offset 16 is field 6, the codepoints vector. When that field is absent its offset
        // is 0, and the count is 0.
        return this.metadata.fieldOffset(16) == 0 ? 0 : this.metadata.buffer.getInt(this.metadata.vector(16));
    }

    public int codepointAt(int i) {
        // There is no bounds check here: i must be below codepointCount().
        return this.metadata.buffer.getInt(this.metadata.vector(16) + 4 + i * 4);
    }
}
