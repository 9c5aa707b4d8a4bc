// Part of the LitePal stand-in (LitePal's table mapping): maps a bean class to its SQLite table by reflection.
// The table is named after the class; each non-static, non-transient field of type String, int, long, boolean,
// float or double is a column of the same name; the row id is the column "id". Other fields are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class LitePalTable {
    private LitePalTable() {
    }

    /** Creates the class's table when it does not exist yet, and returns its name. */
    public static String create(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        // A table made earlier keeps its columns here: a field added to the class later gets no
        // column, so inserts return -1 (save() gives false) and read() throws, whereas LitePal
        // adds the column when the litepal.xml version is raised.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return table;
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Wrapper types such as Integer and Long, Date and byte[] are left out here,
                // though LitePal stores them as columns.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null
                        || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == double.class) {
            return "REAL";
        }
        return null;
    }

    static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(bean.getClass())) {
                Class<?> type = field.getType();
                String name = field.getName();
                if (type == String.class) {
                    values.put(name, (String) field.get(bean));
                } else if (type == int.class) {
                    values.put(name, field.getInt(bean));
                } else if (type == long.class) {
                    values.put(name, field.getLong(bean));
                } else if (type == boolean.class) {
                    values.put(name, field.getBoolean(bean) ? 1 : 0);
                } else if (type == float.class) {
                    values.put(name, field.getFloat(bean));
                } else {
                    values.put(name, field.getDouble(bean));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    public static <T> List<T> read(Cursor cursor, Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        try {
            // A no-argument constructor is required here; LitePal can also build a bean through a
            // constructor with parameters, passing default values.
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(bean, cursor.getString(index));
                    } else if (type == int.class) {
                        field.setInt(bean, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(bean, cursor.getLong(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(bean, cursor.getInt(index) != 0);
                    } else if (type == float.class) {
                        field.setFloat(bean, cursor.getFloat(index));
                    } else {
                        field.setDouble(bean, cursor.getDouble(index));
                    }
                }
                ((LitePalSupport) bean).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
