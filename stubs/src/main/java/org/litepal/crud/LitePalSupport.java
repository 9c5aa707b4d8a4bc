// Stands in for LitePal's org.litepal.crud.LitePalSupport, the base class of the app's stored beans:
// save() inserts the bean as a row (or updates its row once saved), delete() removes it.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** The row id, 0 while the bean is not saved. */
    long baseObjId;

    /**
     * LitePalSupport's isSaved(), getBaseObjId(), saveOrUpdate() and update() are not offered
     * here.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePalTable.create(db, getClass());
        if (baseObjId > 0) {
            db.update(table, LitePalTable.values(this), "id=?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        baseObjId = db.insert(table, null, LitePalTable.values(this));
        return baseObjId > 0;
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = LitePalTable.create(db, getClass());
        int rows = db.delete(table, "id=?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
