/*
 * Describes one comparison between a column and a single bound value. toSql renders the clause
 * with a ? placeholder and toArgs supplies the one value that fills it, so both must be used
 * together.
 */
package es.zalnetor.gconnect.storage.db;

import java.util.List;

public final class Condition {

    private final Operator operator;
    private final String column;
    private final String value;

    /**
     * Booleans become the strings "1" and "0", so (EQUAL, "active", true) binds "1".
     */
    public Condition(final Operator sqlOperator, final String field, final boolean value) {
        this(sqlOperator, field, (value) ? "1" : "0");
    }

    public Condition(final Operator sqlOperator, final String field, final String value) {
        this.operator = sqlOperator;
        this.column = field;
        this.value = value;
    }

    public enum Operator {

        EQUAL("="),
        NOT_EQUAL("<>");

        private final String symbol;

        Operator(final String operator) {
            this.symbol = operator;
        }

        public final String getSymbol() {
            return symbol;
        }
    }

    public final String toSql() {
        // For example, EQUAL on column "state" renders "state = ?".
        return column + " " + operator.getSymbol() + " ?";
    }

    public final List<String> toArgs() {
        return kotlin.collections.CollectionsKt.listOf(value);
    }
}
