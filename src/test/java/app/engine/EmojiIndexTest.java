/*
 * Builds small flatbuffers by hand and checks what EngineBridge makes of emoji metadata. The test
 * expects secondary to hold the entry ids as UTF-16 chars and registry to hold a MetadataTrie of
 * codepoint sequences. Entries must be built before the list that refers to them; argument
 * evaluation in list(...) calls ensures this.
 */
package app.engine;

import static org.junit.Assert.*;

import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import emoji.MetadataTrie;
import flatbuffer.*;

@RunWith(RobolectricTestRunner.class)
public class EmojiIndexTest {
    private final FlatBufferBuilder b = new FlatBufferBuilder();

    // Field n stands at vtable offset 4 + 2n: an entry's id is 0, its codepoints 6; the root's entries 1.
    private int entry(int id, int... codepoints) {
        // Offset 0 means no vector. addOffset with default 0 then leaves the field out, so
        // codepointCount reads 0.
        int vector = 0;
        if (codepoints.length > 0) {
            b.startVector(4, codepoints.length, 4);
            // Flatbuffers are written back to front, so adding in reverse stores the codepoints in
            // their given order.
            for (int i = codepoints.length - 1; i >= 0; i--) {
                b.addInt(codepoints[i]);
            }
            vector = b.endVector();
        }
        // Seven slots cover field 6, the highest field used.
        b.startTable(7);
        b.addInt(0, id, 0);
        b.addOffset(6, vector, 0);
        return b.endTable();
    }

    private MetadataList list(int... entries) {
        int vector = b.createVectorOfTables(entries);
        // Two slots cover field 1, the entries vector.
        b.startTable(2);
        b.addOffset(1, vector, 0);
        b.finish(b.endTable());
        // dataBuffer begins at the root offset that MetadataList follows.
        return new MetadataList(b.dataBuffer());
    }

    @Test
    public void writesCodepointsAndIndexesSequences() {
        int smile = entry(0x1F600, 0x1F600);
        // The second entry's three-codepoint sequence gives the trie a path three levels deep.
        EngineBridge bridge = new EngineBridge(null, list(smile, entry(0x41, 0x1F468, 0x200D, 0x1F469)));
        // The first id becomes a surrogate pair and the second a single char; the last slot is
        // '\0'.
        assertArrayEquals(new char[] {'\uD83D', '\uDE00', 'A', '\0'}, (char[]) bridge.secondary);
        MetadataTrie man = ((MetadataTrie) bridge.registry).children.get(0x1F468);
        MetadataTrie joiner = man.children.get(0x200D);
        FlatTable found = joiner.children.get(0x1F469).entry.metadata();
        // fieldOffset(4) is field 0, the id, relative to the table's position.
        assertEquals(0x41, found.buffer.getInt(found.position + found.fieldOffset(4)));
        assertNull(man.entry);
        // Only the node that ends a sequence holds an entry; the nodes along the way stay null.
        assertNull(joiner.entry);
    }

    @Test
    public void entryWithoutCodepointsIsRejected() {
        // The entry has no codepoint vector, so its codepoint count reads 0.
        MetadataList metadata = list(entry(0x41));
        Exception e = assertThrows(IllegalArgumentException.class, () -> new EngineBridge(null, metadata));
        assertEquals("invalid metadata codepoint length", e.getMessage());
    }
}
