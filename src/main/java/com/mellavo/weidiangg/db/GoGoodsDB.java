package com.mellavo.weidiangg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mellavo.weidiangg.model.GoGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite cart of the one-yuan group-buy screens: one row per batch (GoGoods.id), with the number
 * of shares to buy (goucishu) and the delete mark of the cart's edit mode (canDelete, 1 = marked).
 */
public class GoGoodsDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "gogoods.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "go_goods";

    private static GoGoodsDB instance;

    public static synchronized GoGoodsDB getInstance(Context context) {
        if (instance == null) {
            instance = new GoGoodsDB(context.getApplicationContext());
        }
        return instance;
    }

    private GoGoodsDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, goodsId INTEGER, goodsName TEXT,"
                + " goodsImage TEXT, qishu INTEGER, zongcishu INTEGER, shengyucishu INTEGER,"
                + " goucishu INTEGER, canDelete INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Puts the batch into the cart. A batch already there gets its details refreshed and keeps
     * its share count and delete mark; a new one starts with its goucishu (at least 1), unmarked.
     */
    public void saveGoGoods(GoGoods goGoods) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("goodsId", goGoods.goodsId);
        values.put("goodsName", goGoods.goodsName);
        values.put("goodsImage", goGoods.goodsImage);
        values.put("qishu", goGoods.qishu);
        values.put("zongcishu", goGoods.zongcishu);
        values.put("shengyucishu", goGoods.shengyucishu);
        if (getGoGoods(goGoods.id) != null) {
            db.update(TABLE, values, "id = ?", new String[]{String.valueOf(goGoods.id)});
        } else {
            values.put("id", goGoods.id);
            values.put("goucishu", Math.max(1, goGoods.goucishu));
            values.put("canDelete", 0);
            db.insert(TABLE, null, values);
        }
    }

    /**
     * The cart rows, ordered by batch id.
     */
    public List<GoGoods> getGoodsList() {
        List<GoGoods> list = new ArrayList<GoGoods>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The cart row of the batch, or null when it is not in the cart.
     */
    public GoGoods getGoGoods(long batchId) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "id = ?",
                new String[]{String.valueOf(batchId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteGoods(long id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes every row marked for deletion.
     */
    public void delete() {
        getWritableDatabase().delete(TABLE, "canDelete = ?", new String[]{"1"});
    }

    /**
     * Number of rows marked for deletion; 0 when none is.
     */
    public int deleteTag() {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE canDelete = ?", new String[]{"1"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void updateDeleteTag(long id, int tag) {
        ContentValues values = new ContentValues();
        values.put("canDelete", tag);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void updateAllDeleteTag(int tag) {
        ContentValues values = new ContentValues();
        values.put("canDelete", tag);
        getWritableDatabase().update(TABLE, values, null, null);
    }

    /**
     * Sets the number of shares to buy for the batch.
     */
    public void updateGou(long id, int goucishu) {
        ContentValues values = new ContentValues();
        values.put("goucishu", goucishu);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    private GoGoods fromCursor(Cursor c) {
        return new GoGoods(c.getLong(c.getColumnIndex("id")), c.getLong(c.getColumnIndex("goodsId")),
                c.getString(c.getColumnIndex("goodsName")), c.getString(c.getColumnIndex("goodsImage")),
                c.getInt(c.getColumnIndex("qishu")), c.getInt(c.getColumnIndex("zongcishu")),
                c.getInt(c.getColumnIndex("shengyucishu")), c.getInt(c.getColumnIndex("goucishu")),
                c.getInt(c.getColumnIndex("canDelete")));
    }
}
