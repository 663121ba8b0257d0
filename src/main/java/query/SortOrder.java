/*
 * Sort on one field. Tests use direction 1 for ascending and 2 for descending.
 */
package query;

public class SortOrder {
    public final String field;
    public final int direction;

    public SortOrder(String field, int direction) {
        this.field = field;
        this.direction = direction;
    }
}
