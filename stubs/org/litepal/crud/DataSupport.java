/*
 * Stand-in for LitePal's DataSupport (not the real library): a model class maps to a table of
 * its simple name, with an "id integer primary key autoincrement" column and one column per
 * field (named as the field; int/long/boolean -> integer, double -> real, String -> text; other
 * fields are not stored). Queries and writes go through Android's SQLite with values as
 * parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Inserts this object as a new row and sets its id field; false when the insert fails. */
    public boolean save() {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                String n = f.getName();
                if (n.equalsIgnoreCase("id")) idField = f;
                else if (v == null) values.putNull(n);
                else if (v instanceof Boolean) values.put(n, (Boolean) v ? 1 : 0);
                else if (v instanceof Double) values.put(n, (Double) v);
                else if (v instanceof Number) values.put(n, ((Number) v).longValue());
                else values.put(n, (String) v);
            }
            long id = LitePal.getDatabase().insert(getClass().getSimpleName(), null, values);
            if (id == -1) return false;
            if (idField != null) {
                Class<?> t = idField.getType();
                idField.set(this, t == long.class || t == Long.class ? (Object) id : (Object) (int) id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The CREATE TABLE statement for a model class. */
    public static String createTableSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(modelClass.getSimpleName())
                .append(" (id integer primary key autoincrement");
        for (Field f : fields(modelClass)) {
            if (!f.getName().equalsIgnoreCase("id")) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        return sql.append(')').toString();
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(modelClass.getSimpleName(), null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    String type = sqlType(f.getType());
                    Class<?> t = f.getType();
                    if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
                    else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
                    else if (type.equals("integer")) f.set(model, c.getLong(i));
                    else if (type.equals("real")) f.set(model, c.getDouble(i));
                    else f.set(model, c.getString(i));
                }
                list.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "text";
        if (t == double.class || t == Double.class) return "real";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "integer";
        return null;
    }

    /** The stored fields: non-static, non-transient, of a mapped type, up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
