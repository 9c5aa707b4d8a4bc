// Stands in for LitePal (org.litepal:core), the ORM the app keeps its cast history, browsing history and
// bookmarks in. A small replacement on android.database.sqlite: one table per bean class, one column per field.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalTable;

import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    /** Opens the store in the app's databases directory. */
    public static void initialize(Context context) {
        // The database name and version are fixed here; LitePal reads them, with the list of
        // mapped classes, from assets/litepal.xml.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use, one per bean class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** conditions[0] is the SQL selection ("filename=?"), the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        String table = LitePalTable.create(db, modelClass);
        return db.delete(table, FluentQuery.selection(conditions), FluentQuery.selectionArgs(conditions));
    }
}
