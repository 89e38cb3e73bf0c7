// Stand-in for LiteOrm (com.litesuits.orm, not served by a registry): maps @Table classes to SQLite tables
// (one column per instance field) and saves, updates, deletes and queries them with bound parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private static LiteOrm instance;
    private final DataBaseConfig config;
    private SQLiteHelper helper;
    private boolean debugged;
    private final Set<String> createdTables = new HashSet<>();
    private final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteHelper(config);
    }

    public static synchronized LiteOrm newSingleInstance(DataBaseConfig config) {
        if (instance == null) instance = new LiteOrm(config);
        return instance;
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** Drops the stored data: every table goes (they are made again on next use). */
    public synchronized boolean deleteDatabase() {
        createdTables.clear();
        if (helper.upgrading != null) {
            SQLiteDatabase db = helper.upgrading;
            List<String> names = new ArrayList<>();
            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name<>'android_metadata'", null);
            while (c.moveToNext()) names.add(c.getString(0));
            c.close();
            for (String n : names) db.execSQL("DROP TABLE IF EXISTS \"" + n + "\"");
            return true;
        }
        helper.close();
        boolean deleted = config.context.deleteDatabase(config.dbName);
        helper = new SQLiteHelper(config);
        return deleted;
    }

    public synchronized long save(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        Field pk = primaryKey(entity.getClass());
        ContentValues values = values(entity);
        try {
            long id = pk == null ? 0 : ((Number) pk.get(entity)).longValue();
            if (pk != null && id == 0) values.remove(pk.getName());
            long row = db.insertWithOnConflict(tableName(entity.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (pk != null && id == 0 && row != -1) setNumber(pk, entity, row);
            log("save " + values + " -> " + row);
            return row;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized int update(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        Field pk = primaryKey(entity.getClass());
        ContentValues values = values(entity);
        int n = db.update(tableName(entity.getClass()), values, pk.getName() + "=?", new String[]{values.getAsString(pk.getName())});
        log("update " + values + " -> " + n);
        return n;
    }

    public synchronized int delete(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        Field pk = primaryKey(entity.getClass());
        int n = db.delete(tableName(entity.getClass()), pk.getName() + "=?", new String[]{values(entity).getAsString(pk.getName())});
        log("delete " + entity + " -> " + n);
        return n;
    }

    public <T> ArrayList<T> query(Class<T> clazz) {
        return query(new QueryBuilder<>(clazz));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> clazz = qb.getQueryClass();
        SQLiteDatabase db = table(clazz);
        ArrayList<T> result = new ArrayList<>();
        Cursor c = db.query(tableName(clazz), null, qb.getWhere(), qb.getWhereArgs(), null, null, qb.getOrder(), qb.getLimit());
        try {
            while (c.moveToNext()) {
                T item = newInstance(clazz);
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(item, c.getString(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(item, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(item, c.getDouble(i));
                    else setNumber(f, item, c.getLong(i));
                }
                result.add(item);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        log("query " + tableName(clazz) + " where " + qb.getWhere() + " -> " + result.size());
        return result;
    }

    private SQLiteDatabase db() {
        return helper.upgrading != null ? helper.upgrading : helper.getWritableDatabase();
    }

    /** The database, with the class's table made if it is not there yet. */
    private SQLiteDatabase table(Class<?> clazz) {
        SQLiteDatabase db = db();
        String name = tableName(clazz);
        if (createdTables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            boolean first = true;
            for (Field f : fields(clazz)) {
                if (!first) sql.append(", ");
                first = false;
                sql.append(f.getName()).append(' ').append(sqlType(f.getType()));
                if (f.isAnnotationPresent(PrimaryKey.class)) sql.append(" PRIMARY KEY AUTOINCREMENT");
                if (f.isAnnotationPresent(NotNull.class)) sql.append(" NOT NULL");
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String tableName(Class<?> clazz) {
        Table t = clazz.getAnnotation(Table.class);
        return t != null ? t.value() : clazz.getSimpleName();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        return "INTEGER";
    }

    private synchronized List<Field> fields(Class<?> clazz) {
        List<Field> list = fieldCache.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            fieldCache.put(clazz, list);
        }
        return list;
    }

    private Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    private ContentValues values(Object entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                Object v = f.get(entity);
                String k = f.getName();
                if (v == null) cv.putNull(k);
                else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
                else cv.put(k, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    private static void setNumber(Field f, Object o, long v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) f.set(o, (int) v);
        else if (t == short.class || t == Short.class) f.set(o, (short) v);
        else if (t == byte.class || t == Byte.class) f.set(o, (byte) v);
        else f.set(o, v);
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("no default constructor for " + clazz, e);
        }
    }

    private void log(String msg) {
        if (debugged) Log.d("LiteOrm", msg);
    }
}
