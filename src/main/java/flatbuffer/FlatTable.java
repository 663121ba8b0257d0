/*
 * View of one flatbuffer table at an absolute buffer position, which looks up its fields through
 * the table's vtable.
 */
package flatbuffer;

import java.nio.ByteBuffer;

public class FlatTable {
    public final ByteBuffer buffer;
    public final int position;

    public FlatTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    public int fieldOffset(int vtableOffset) {
        // The table begins with a signed offset back to its vtable.
        int vtable = this.position - this.buffer.getInt(this.position);
        // The vtable's first short is its size in bytes. A slot past that size counts as an absent
        // field and reads as offset 0.
        return vtableOffset < this.buffer.getShort(vtable) ? this.buffer.getShort(vtable + vtableOffset) : 0;
    }

    public int vector(int vtableOffset) {
        int pos = fieldOffset(vtableOffset) + this.position;
        // A vector field holds a relative offset, and adding it gives the position of the vector's
        // length word.
        return pos + this.buffer.getInt(pos);
    }
}
