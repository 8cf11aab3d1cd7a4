/*
 * Keeps user-added codes in four SQLite tables, one per network, which all share one schema of id,
 * name and code. Each network has its own public methods, and these only pass that network's table
 * and map keys to the private helpers at the end, which do the inserts, queries, updates and
 * deletes. Callers pass in and get back HashMaps keyed by network-specific strings, and ids travel
 * as Strings. The tables are created on first open, and all of them are dropped and rebuilt when
 * the version number rises.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLite store for the codes the user adds, one table per network (glo, mtn, eti, airtel), each
 * with id, name and code. Ids are passed around as Strings.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "usercodes.db";
    /**
     * Raising this number runs onUpgrade, which drops every table in TABLES and builds it again
     * empty, so all saved codes are lost.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_GLO = "glo";
    private static final String TABLE_MTN = "mtn";
    private static final String TABLE_ETI = "eti";
    private static final String TABLE_AIRTEL = "airtel";
    /**
     * onCreate and onUpgrade both loop over this array, so a table not listed here is neither
     * created nor dropped.
     */
    private static final String[] TABLES = {TABLE_GLO, TABLE_MTN, TABLE_ETI, TABLE_AIRTEL};

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_CODE = "code";

    /**
     * Only calls super: screens create this in a field initializer, before onCreate.
     */
    public DataBaseHandler(Context context) {
        // No file is opened here: SQLiteOpenHelper opens it, running onCreate or onUpgrade as
        // needed, on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // With AUTOINCREMENT, SQLite does not hand out the id of a deleted row again, so an id
            // kept by an open screen cannot come to point at a newer code.
            db.execSQL("CREATE TABLE " + table + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME + " TEXT, " + COLUMN_CODE + " TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Rebuilding after the drops leaves the same empty schema that a fresh install gets.
        onCreate(db);
    }

    // Glo: keys glocodeId, codeName, codeValue

    public void putglocodes(HashMap<String, String> queryValues) {
        // Glo keys have no network prefix, unlike the other three networks, so Glo screens must
        // use exactly codeValue and codeName.
        putCode(TABLE_GLO, queryValues, "codeValue", "codeName");
    }

    public ArrayList<HashMap<String, String>> getAllgloCodes() {
        // getAllCodes takes its keys in id, name, value order, while putCode and getCodeInfo take
        // value before name. Swapping them would put the code under the name key.
        return getAllCodes(TABLE_GLO, "glocodeId", "codeName", "codeValue");
    }

    public String getgloCode(String id) {
        // Returns null when no row has this id, as getColumn does.
        return getColumn(TABLE_GLO, COLUMN_CODE, id);
    }

    public String getgloName(String id) {
        return getColumn(TABLE_GLO, COLUMN_NAME, id);
    }

    public HashMap<String, String> getgloCodeInfo(String id) {
        return getCodeInfo(TABLE_GLO, id, "codeValue", "codeName");
    }

    public void updategloCodes(HashMap<String, String> queryValues) {
        updateCode(TABLE_GLO, queryValues, "glocodeId", "codeValue", "codeName");
    }

    public void deletegloCode(String id) {
        deleteCode(TABLE_GLO, id);
    }

    // MTN: keys mtncodeId, mtncodeName, mtncodeValue

    public void putmtncodes(HashMap<String, String> queryValues) {
        putCode(TABLE_MTN, queryValues, "mtncodeValue", "mtncodeName");
    }

    public ArrayList<HashMap<String, String>> getAllmtnCodes() {
        return getAllCodes(TABLE_MTN, "mtncodeId", "mtncodeName", "mtncodeValue");
    }

    public String getmtnCode(String id) {
        return getColumn(TABLE_MTN, COLUMN_CODE, id);
    }

    public String getmtnName(String id) {
        return getColumn(TABLE_MTN, COLUMN_NAME, id);
    }

    public HashMap<String, String> getmtnCodeInfo(String id) {
        return getCodeInfo(TABLE_MTN, id, "mtncodeValue", "mtncodeName");
    }

    public void updatemtnCodes(HashMap<String, String> queryValues) {
        updateCode(TABLE_MTN, queryValues, "mtncodeId", "mtncodeValue", "mtncodeName");
    }

    public void deletemtnCode(String id) {
        deleteCode(TABLE_MTN, id);
    }

    // 9mobile (Etisalat): keys eticodeId, eticodeName, eticodeValue

    public void putEticodes(HashMap<String, String> queryValues) {
        putCode(TABLE_ETI, queryValues, "eticodeValue", "eticodeName");
    }

    public ArrayList<HashMap<String, String>> getAllEtiCodes() {
        return getAllCodes(TABLE_ETI, "eticodeId", "eticodeName", "eticodeValue");
    }

    public String getEtiCode(String id) {
        return getColumn(TABLE_ETI, COLUMN_CODE, id);
    }

    public String getEtiName(String id) {
        return getColumn(TABLE_ETI, COLUMN_NAME, id);
    }

    public HashMap<String, String> getEtiCodeInfo(String id) {
        return getCodeInfo(TABLE_ETI, id, "eticodeValue", "eticodeName");
    }

    public void updateEtiCodes(HashMap<String, String> queryValues) {
        updateCode(TABLE_ETI, queryValues, "eticodeId", "eticodeValue", "eticodeName");
    }

    public void deleteEtiCode(String id) {
        deleteCode(TABLE_ETI, id);
    }

    // Airtel: keys airtelcodeId, airtelcodeName, airtelcodeValue

    public void putAirtelcodes(HashMap<String, String> queryValues) {
        putCode(TABLE_AIRTEL, queryValues, "airtelcodeValue", "airtelcodeName");
    }

    public ArrayList<HashMap<String, String>> getAllAirtelCodes() {
        return getAllCodes(TABLE_AIRTEL, "airtelcodeId", "airtelcodeName", "airtelcodeValue");
    }

    public String getAirtelCode(String id) {
        return getColumn(TABLE_AIRTEL, COLUMN_CODE, id);
    }

    public String getAirtelName(String id) {
        return getColumn(TABLE_AIRTEL, COLUMN_NAME, id);
    }

    public HashMap<String, String> getAirtelCodeInfo(String id) {
        return getCodeInfo(TABLE_AIRTEL, id, "airtelcodeValue", "airtelcodeName");
    }

    public void updateAirtelCodes(HashMap<String, String> queryValues) {
        updateCode(TABLE_AIRTEL, queryValues, "airtelcodeId", "airtelcodeValue", "airtelcodeName");
    }

    public void deleteAirtelCode(String id) {
        deleteCode(TABLE_AIRTEL, id);
    }

    // Shared implementation; table names are constants, values always go in as parameters.

    private void putCode(String table, HashMap<String, String> queryValues, String valueKey, String nameKey) {
        ContentValues values = new ContentValues();
        // A key missing from the map gives null, which stores NULL in that column instead of
        // failing.
        values.put(COLUMN_CODE, queryValues.get(valueKey));
        values.put(COLUMN_NAME, queryValues.get(nameKey));
        // The new row id that insert returns is dropped, so a caller can find the row again only
        // through getAllCodes.
        getWritableDatabase().insert(table, null, values);
    }

    private ArrayList<HashMap<String, String>> getAllCodes(String table, String idKey, String nameKey, String valueKey) {
        ArrayList<HashMap<String, String>> codes = new ArrayList<HashMap<String, String>>();
        // Ordering by the autoincrementing id lists the codes in the order they were saved.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT " + COLUMN_ID + ", " + COLUMN_NAME + ", " + COLUMN_CODE + " FROM " + table
                        + " ORDER BY " + COLUMN_ID, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<String, String>();
                // Indexes 0, 1 and 2 follow the SELECT list of id, name and code. For example, an
                // airtel row (3, Balance, *123#) becomes {airtelcodeId=3, airtelcodeName=Balance,
                // airtelcodeValue=*123#}.
                row.put(idKey, cursor.getString(0));
                row.put(nameKey, cursor.getString(1));
                row.put(valueKey, cursor.getString(2));
                codes.add(row);
            }
        } finally {
            // Closing the cursor in finally releases it even if reading a row throws.
            cursor.close();
        }
        return codes;
    }

    /**
     * Returns one column of the row with this id, or null when there is no such row.
     */
    private String getColumn(String table, String column, String id) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT " + column + " FROM " + table + " WHERE " + COLUMN_ID + " = ?", new String[]{id});
        try {
            // id is the primary key, so at most one row matches and the first row is the only one.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the row's code and name under the given keys; an empty map when there is no row.
     */
    private HashMap<String, String> getCodeInfo(String table, String id, String valueKey, String nameKey) {
        HashMap<String, String> info = new HashMap<String, String>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT " + COLUMN_CODE + ", " + COLUMN_NAME + " FROM " + table + " WHERE " + COLUMN_ID + " = ?",
                new String[]{id});
        try {
            // When no row matches, the map stays empty, and AirtelEditUserCodes checks size() for
            // exactly this case.
            if (cursor.moveToFirst()) {
                info.put(valueKey, cursor.getString(0));
                info.put(nameKey, cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    private void updateCode(String table, HashMap<String, String> queryValues, String idKey, String valueKey,
                            String nameKey) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CODE, queryValues.get(valueKey));
        values.put(COLUMN_NAME, queryValues.get(nameKey));
        // The idKey entry is bound as a parameter of the WHERE clause. If it matches no row,
        // update changes nothing and raises no error.
        getWritableDatabase().update(table, values, COLUMN_ID + " = ?", new String[]{queryValues.get(idKey)});
    }

    private void deleteCode(String table, String id) {
        // Deleting an id that is not present removes no rows and does not fail.
        getWritableDatabase().delete(table, COLUMN_ID + " = ?", new String[]{id});
    }
}
