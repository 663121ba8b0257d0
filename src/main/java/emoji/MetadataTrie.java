/*
 * Trie over codepoint sequences. Each node maps the next codepoint to a child, and a node that
 * holds an entry marks the end of that entry's sequence.
 */
package emoji;

import android.util.SparseArray;

public class MetadataTrie {
    public final SparseArray<MetadataTrie> children;
    public EmojiEntry entry;

    public MetadataTrie(int size) {
        this.children = new SparseArray<>(size);
    }

    /** Indexes entry's codepoints start..end, end included. */
    public void put(EmojiEntry entry, int start, int end) {
        int codepoint = entry.codepointAt(start);
        MetadataTrie child = this.children.get(codepoint);
        if (child == null) {
            child = new MetadataTrie(1);
            this.children.put(codepoint, child);
        }
        // put descends one codepoint per level. With start 0 and end 2 it creates or reuses three
        // levels and sets the entry only on the third. If two entries have the same sequence, the
        // later one replaces the earlier.
        if (end > start) {
            child.put(entry, start + 1, end);
        } else {
            child.entry = entry;
        }
    }
}
