/*
 * One column-operator-value predicate rendered with ? placeholders for EventQuery. For the " in "
 * operator the value holds comma-joined items. toSql and values split it the same way, so
 * placeholders and arguments stay equal in number.
 */
package es.zalnetor.gconnect.storage.db;

import android.text.TextUtils;

import es.zalnetor.gconnect.model.MessageEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SqlCondition {

    private String operator;
    private String column;
    private String value;

    SqlCondition(String operator, String column, String value) {
        // Rejecting null here guarantees every placeholder gets a non-null argument.
        if (value == null) throw new IllegalArgumentException("Value can't be null");
        this.operator = operator;
        this.column = column;
        this.value = value;
    }

    public static SqlCondition ofTextSources(MessageEvent.Source... sources) {
        List<String> sourceValues = new ArrayList<>();
        for (MessageEvent.Source source : sources) {
            sourceValues.add(String.valueOf(source.getValue()));
        }
        return new SqlCondition(" in ", "textSource", TextUtils.join(",", sourceValues));
    }

    public String toSql() {
        // Matched including its spaces. Example: value "1,2,3" gives "eventType in (?,?,?)" and
        // values ["1", "2", "3"]; an item that itself contains a comma would be split too.
        if (" in ".equals(operator)) {
            int count = value.split(",").length;
            String params = placeholders(count);
            return column + this.operator + " (" + params + ")";
        } else {
            return column + this.operator + "?";
        }
    }

    public List<String> values() {
        if (" in ".equals(operator)) {
            return Arrays.asList(value.split(","));
        }
        return Collections.singletonList(value);
    }

    @Override
    public String toString() {
        return toSql();
    }

    private static String placeholders(int count) {
        // Sized exactly for count marks and count − 1 commas; count must be at least 1, or the
        // capacity is negative and the constructor throws.
        StringBuilder placeholders = new StringBuilder(2 * count - 1);
        placeholders.append("?");
        for (int i = 1; i < count; i++) {
            placeholders.append(",?");
        }
        return placeholders.toString();
    }
}
