// Stand-in for LitePal's org.litepal.FluentQuery: where/order, then find, findFirst or max.
package org.litepal;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String where;
    private String[] args;
    private String orderBy;

    /** conditions[0] is the clause with ? placeholders, the rest are its values. */
    public FluentQuery where(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, orderBy, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        // With no order set, this stub sorts by id before taking the first row, while LitePal's
        // own FluentQuery.findFirst adds no ordering.
        List<T> list = query(modelClass, orderBy != null ? orderBy : "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** MAX(column) over the matching rows; with none, 0 for a primitive type, else null. */
    @SuppressWarnings("unchecked")
    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        String sql = "SELECT MAX(" + columnName + ") FROM " + LitePal.table(modelClass) + (where != null ? " WHERE " + where : "");
        try (Cursor c = LitePal.getDatabase().rawQuery(sql, args)) {
            c.moveToFirst();
            return (T) LitePal.value(c, 0, columnType);
        }
    }

    private <T> List<T> query(Class<T> modelClass, String order, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(LitePal.table(modelClass), null, where, args, null, null, order, limit)) {
            while (c.moveToNext()) list.add(LitePal.read(c, modelClass));
        }
        return list;
    }
}
