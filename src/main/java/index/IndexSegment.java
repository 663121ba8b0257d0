/*
 * Pairs a field path with an index kind number.
 */
package index;

public class IndexSegment {
    public final String fieldPath;
    public final int kind;

    public IndexSegment(String fieldPath, int kind) {
        this.fieldPath = fieldPath;
        this.kind = kind;
    }
}
