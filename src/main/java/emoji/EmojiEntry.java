package emoji;

import app.engine.EngineBridge;
import flatbuffer.FlatTable;
import flatbuffer.MetadataList;

public class EmojiEntry {
    private final EngineBridge repo;
    private final int index;

    public EmojiEntry(EngineBridge repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public FlatTable metadata() {
        MetadataList list = (MetadataList) this.repo.primary;
        // Each element holds its table's offset relative to itself.
        int element = list.vector(6) + 4 + this.index * 4;
        return new FlatTable(list.buffer, element + list.buffer.getInt(element));
    }

    public int codepointCount() {
        FlatTable table = metadata();
        return table.fieldOffset(16) == 0 ? 0 : table.buffer.getInt(table.vector(16));
    }

    public int codepointAt(int i) {
        FlatTable table = metadata();
        return table.buffer.getInt(table.vector(16) + 4 + i * 4);
    }
}
