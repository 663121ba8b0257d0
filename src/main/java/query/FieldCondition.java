/*
 * A query filter on one field with its operator. isInequality splits the operators into
 * range-style ones and the rest.
 */
package query;

public class FieldCondition {
    public final String field;
    public final ConditionOperator operator;

    public FieldCondition(String field, ConditionOperator operator) {
        this.field = field;
        this.operator = operator;
    }

    public boolean isInequality() {
        // A null operator makes this switch throw NullPointerException.
        switch (this.operator) {
            case LESS_THAN:
            case LESS_THAN_OR_EQUAL:
            case GREATER_THAN:
            case GREATER_THAN_OR_EQUAL:
            case NOT_EQUAL:
            case NOT_IN:
                return true;
            // EQUAL, IN and both ARRAY_CONTAINS forms end up here.
            default:
                return false;
        }
    }
}
