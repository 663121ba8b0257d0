/*
 * Describes a query: collection path, optional collection group, filters and sort orders.
 * EngineBridgeTest expects a non-null group to replace the path's last segment.
 */
package query;

import java.util.List;

public class QueryTarget {
    public final ResourcePath path;
    public final String collectionGroup;
    public final List<FieldCondition> filters;
    public final List<SortOrder> orderBys;

    public QueryTarget(ResourcePath path, String collectionGroup, List<FieldCondition> filters, List<SortOrder> orderBys) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orderBys = orderBys;
    }
}
