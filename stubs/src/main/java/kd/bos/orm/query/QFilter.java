/*
 * Stands in for the host platform's QFilter: here it decides whether a row matches, for "=" and
 * for "in" (a collection). A dotted property such as job.id resolves through referenced rows.
 */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String compare;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public boolean match(DynamicObject row) {
        String[] path = property.split("\\.");
        for (int i = 0; i < path.length - 1 && row != null; i++) {
            row = row.getDynamicObject(path[i]);
        }
        Object actual = row == null ? null : row.get(path[path.length - 1]);
        if ("in".equals(compare)) {
            return ((Collection<?>) value).contains(actual);
        }
        return Objects.equals(actual, value);
    }
}
