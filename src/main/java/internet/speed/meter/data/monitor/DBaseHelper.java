/*
 * SQLiteOpenHelper shared by two databases; the file name given to the constructor decides which
 * table onCreate builds. Dailyusage.sqlite gets datatable, with a day column and WiFi and mobile
 * upload and download counters. Preferences.sqlite gets prefTable, keyed by a unique name with an
 * enable flag. Any other name leaves baseIndex at 0, the daily-usage id, so it also gets the daily
 * table.
 */
package internet.speed.meter.data.monitor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBaseHelper extends SQLiteOpenHelper {
    private static int PREF_DB_ID = 1;
    private static int DAILY_USAGE_DB_ID = 0;
    public static String PREF_DB = "Preferences.sqlite";
    public static String DAILY_USAGE_DB = "Dailyusage.sqlite";
    public static String PREF_DB_TABLE = "prefTable";
    public static String DAILY_USAGE_DB_TABLE = "datatable";

    private int baseIndex = 0;

    public DBaseHelper(Context context, String name,  int version) {
        super(context, name, null,  version);
        // name must be non-null, because equals is called on it.
        if(name.equals(DAILY_USAGE_DB )){
            baseIndex = DAILY_USAGE_DB_ID;
        } else if(name.equals(PREF_DB)){
            baseIndex = PREF_DB_ID;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet, so an existing file keeps
        // its schema.
        if (baseIndex == DAILY_USAGE_DB_ID){
            db.execSQL("create table "
                    + DAILY_USAGE_DB_TABLE
                    + " (day integer, wifi_up integer, wifi_down integer, "
                    + " mobile_up integer, mobile_down integer"
                    + ");");
        }else if (baseIndex == PREF_DB_ID){
            db.execSQL("create table "
                    + PREF_DB_TABLE
                    + " (name text primary key, enable integer"
                    + ");");
        }
    }

    /**
     * Upgrades change nothing, so raising the version keeps the schema as first created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
