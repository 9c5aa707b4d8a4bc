// Stands in for LitePal's org.litepal.FluentQuery (where(...).order(...).find/findFirst), run as one SQLite query.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalTable;

import java.util.Arrays;
import java.util.List;

/**
 * Only order() is offered here; LitePal's FluentQuery also has select(), limit(), offset() and
 * count and aggregate methods.
 */
public class FluentQuery {
    String[] conditions;
    String orderBy;
    String limit;

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePalTable.create(db, modelClass);
        Cursor cursor = db.query(table, null, selection(conditions), selectionArgs(conditions), null, null, orderBy, limit);
        try {
            return LitePalTable.read(cursor, modelClass);
        } finally {
            cursor.close();
        }
    }

    /** The first matching row, or null when none matches. */
    public <T> T findFirst(Class<T> modelClass) {
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
