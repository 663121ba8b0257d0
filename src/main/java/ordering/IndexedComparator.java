/*
 * Orders field conditions by field name alone. A TreeSet built with it therefore keeps only one
 * condition per field name.
 */
package ordering;

import java.util.Comparator;

import query.FieldCondition;

public class IndexedComparator implements Comparator<FieldCondition> {
    public IndexedComparator(int kind) {
    }

    @Override
    public int compare(FieldCondition a, FieldCondition b) {
        return a.field.compareTo(b.field);
    }
}
