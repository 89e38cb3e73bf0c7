// Stand-in for LiteOrm (com.litesuits.orm, not served by a registry): builds a SELECT with parameters for one entity class.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> clazz;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String order;
    private String limit;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        if (where.length() > 0) where.append(" AND ");
        where.append(column).append("=?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        order = (order == null ? "" : order + ", ") + column + " DESC";
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }

    public String getOrder() {
        return order;
    }

    public String getLimit() {
        return limit;
    }
}
