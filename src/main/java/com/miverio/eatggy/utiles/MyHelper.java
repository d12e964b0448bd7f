package com.miverio.eatggy.utiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.miverio.eatggy.model.MenuitemDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cart: one row per menu item (keyed by the item id, pid). The column order is read
 * by index when an order is placed: 1 rid, 2 pid, 3 title, 6 price, 7 qty, 10 type, 11 addon id,
 * 12 addon title, 13 addon prices (comma-separated), 14 scost, 15 gst, 16 is_variations,
 * 17 disc_perc, 18 addon mrp. The last column keeps the whole item as JSON for getCData.
 */
public class MyHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "eatggy_cart.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "cart";

    private static final String ICOL_1 = "id";
    private static final String ICOL_2 = "rid";
    private static final String ICOL_3 = "pid";
    private static final String ICOL_4 = "title";
    private static final String ICOL_5 = "image";
    private static final String ICOL_6 = "is_customize";
    private static final String ICOL_7 = "price";
    private static final String ICOL_8 = "qty";
    private static final String ICOL_9 = "max_qty";
    private static final String ICOL_10 = "is_variation_addon";
    private static final String ICOL_11 = "type";
    private static final String ICOL_12 = "addon_id";
    private static final String ICOL_13 = "addon_title";
    private static final String ICOL_14 = "addon_price";
    private static final String ICOL_15 = "scost";
    private static final String ICOL_16 = "gst";
    private static final String ICOL_17 = "is_variations";
    private static final String ICOL_18 = "disc_perc";
    private static final String ICOL_19 = "addon_mrp";
    private static final String ICOL_20 = "item";

    private final Gson gson = new Gson();

    public MyHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ICOL_1 + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ICOL_2 + " TEXT, " + ICOL_3 + " TEXT UNIQUE, " + ICOL_4 + " TEXT, "
                + ICOL_5 + " TEXT, " + ICOL_6 + " INTEGER, " + ICOL_7 + " TEXT, "
                + ICOL_8 + " INTEGER, " + ICOL_9 + " TEXT, " + ICOL_10 + " INTEGER, "
                + ICOL_11 + " TEXT, " + ICOL_12 + " TEXT, " + ICOL_13 + " TEXT, "
                + ICOL_14 + " TEXT, " + ICOL_15 + " TEXT, " + ICOL_16 + " TEXT, "
                + ICOL_17 + " INTEGER, " + ICOL_18 + " TEXT, " + ICOL_19 + " TEXT, "
                + ICOL_20 + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /** Adds the item, or replaces the row already held for the same item id. */
    public boolean insertData(MenuitemDataItem item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ICOL_2, item.getRid());
        values.put(ICOL_3, item.getId());
        values.put(ICOL_4, item.getTitle());
        values.put(ICOL_5, item.getItemImg());
        values.put(ICOL_6, item.getIsCustomize());
        values.put(ICOL_7, String.valueOf(item.getPrice()));
        values.put(ICOL_8, item.getQty());
        values.put(ICOL_9, item.getMax_qty());
        values.put(ICOL_10, item.getIs_variation_addon());
        values.put(ICOL_11, String.valueOf(item.getIsVeg()));
        values.put(ICOL_12, item.getAddonID());
        values.put(ICOL_13, item.getAddonTitel());
        values.put(ICOL_14, item.getAddonPrice());
        values.put(ICOL_15, String.valueOf(item.getS_price()));
        values.put(ICOL_16, item.getGst());
        values.put(ICOL_17, item.getIsVariations());
        values.put(ICOL_18, item.getDisc_perc());
        values.put(ICOL_19, item.getAddonMrp());
        values.put(ICOL_20, gson.toJson(item));
        int updated = db.update(TABLE_NAME, values, ICOL_3 + " = ?", new String[]{item.getId()});
        if (updated > 0) {
            return true;
        }
        return db.insert(TABLE_NAME, null, values) != -1;
    }

    /** The stored quantity of the item, or -1 when it is not in the cart. */
    public int getCard(String id) {
        try (Cursor res = getReadableDatabase().rawQuery(
                "SELECT " + ICOL_8 + " FROM " + TABLE_NAME + " WHERE " + ICOL_3 + " = ?", new String[]{id})) {
            return res.moveToFirst() ? res.getInt(0) : -1;
        }
    }

    /** Changes only the quantity, keeping the addons stored with the row. */
    public boolean updateData(String id, int qty) {
        ContentValues values = new ContentValues();
        values.put(ICOL_8, qty);
        return getWritableDatabase().update(TABLE_NAME, values, ICOL_3 + " = ?", new String[]{id}) > 0;
    }

    public int deleteRData(String id) {
        return getWritableDatabase().delete(TABLE_NAME, ICOL_3 + " = ?", new String[]{id});
    }

    /** Empties the cart. */
    public void deleteCard() {
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }

    /** The restaurant id of the items in the cart, or 0 when the cart is empty. */
    public int isStore(String rid) {
        try (Cursor res = getReadableDatabase().rawQuery(
                "SELECT " + ICOL_2 + " FROM " + TABLE_NAME + " ORDER BY " + ICOL_1 + " LIMIT 1", null)) {
            if (res.moveToFirst()) {
                try {
                    return Integer.parseInt(res.getString(0));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }
    }

    /** Every cart row, in the column order described above. */
    public Cursor getAllData() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + ICOL_1, null);
    }

    /** Every cart item as it was added, with its current quantity. */
    public List<MenuitemDataItem> getCData() {
        List<MenuitemDataItem> list = new ArrayList<>();
        try (Cursor res = getReadableDatabase().rawQuery(
                "SELECT " + ICOL_20 + ", " + ICOL_8 + " FROM " + TABLE_NAME + " ORDER BY " + ICOL_1, null)) {
            while (res.moveToNext()) {
                MenuitemDataItem item = gson.fromJson(res.getString(0), MenuitemDataItem.class);
                item.setQty(res.getInt(1));
                list.add(item);
            }
        }
        return list;
    }
}
