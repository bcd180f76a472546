/*
 * Builds SQL text fragments: equality and IN clauses with ? placeholders for selection arguments,
 * an IN clause with inline values, and a cursor close that accepts null.
 */
package es.zalnetor.gconnect.storage.db;

import android.database.Cursor;

import java.util.Collection;

/**
 * SQL clause building utilities.
 */
public final class SqlUtils {

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static String equalsPlaceholder(String columnName) {
        // Yields the form column = ?, for example uuid = ?.
        return "?".equals("?") ? columnName + " " + "=" + " " + "?"
                : columnName + " " + "=" + " " + "'" + "?"
                        + "'";
    }

    public static String andClause(String... columnNames) {
        StringBuilder sb = new StringBuilder();
        // At least one name is required, since the first is read without a check; andClause("a",
        // "b") gives a = ? AND b = ?.
        sb.append(equalsPlaceholder(columnNames[0]));
        for(int i = 1; i < columnNames.length; i++) {
            sb.append(' ');
            sb.append("AND");
            sb.append(' ');
            sb.append(equalsPlaceholder(columnNames[i]));
        }
        return sb.toString();
    }

    public static String inPlaceholders(String column, int phCount) {
        StringBuilder sb = new StringBuilder();
        sb.append(column).append(" IN ");
        sb.append('(');
        // Writes phCount - 1 placeholders with separators and then one final ?. So phCount 3 gives
        // col IN (?, ?, ?), and any phCount below 2 gives a single placeholder.
        for(int i = 0; i < phCount - 1; i++) {
            sb.append("?").append(", ");
        }
        sb.append("?").append(')');
        return sb.toString();
    }

    public static <T> String inClause(String col, Collection<T> values) {
        StringBuilder sb = new StringBuilder();
        sb.append(col).append(" IN ");
        sb.append('(');
        int i = 0;
        // Values are written in their string form without quotes, with a comma after all but the
        // last. So [1, 2] gives col IN (1,2), and an empty collection gives col IN ().
        for(T value : values) {
            sb.append(value);
            i++;
            if (i < values.size()) sb.append(',');
        }
        sb.append(')');
        return sb.toString();
    }
}
