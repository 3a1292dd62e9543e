/*
 * Static helpers for the usage screens: a connectivity check, byte-count formatting, day-number
 * arithmetic and date shifting. They also read usage totals from the DBaseHelper daily table,
 * where each row is keyed by "day", the number of days since 1970-01-01. getTodayInfo and
 * getUsageSinceSettlementDay compute that key with diffBitweenDates before querying.
 */
package internet.speed.meter.data.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Tools {

    public static boolean isOnline(Context cntxt) {
        ConnectivityManager cm =
                (ConnectivityManager) cntxt.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Only a completed connection counts; a connecting network returns false.
        return netInfo != null && netInfo.isConnected();
    }


    /**
     * Uses 1024-based units. 5,242,880 bytes gives "5.00 MB" and 52,428,800 gives "50.0 MB". From
     * 1000 MB up it switches to GB, so 1000 MB shows as "0.98 GB". The decimal separator follows
     * the default locale.
     */
    public static String getFormatedUsageForSmallStatistics(long bytes) {


        float kb = bytes / 1024f;
        float mb = kb / 1024f;
        float gb = mb / 1024f;

        if (mb < 10) {
            return String.format("%.2f MB", mb);

        } else if (mb < 100) {
            return String.format("%.1f MB", mb);

        } else if (mb < 1000) {

            return ((int) mb) + " MB";
        } else if (gb < 10) {
            return String.format("%.2f GB", gb);

        } else if (gb < 100) {
            return String.format("%.1f GB", gb);

        } else {
            return ((int) gb) + " GB";

        }

    }


    /**
     * Same thresholds, but with four decimals below 10 MB and two below 100 MB, so 10,000 bytes
     * shows as "0.0095 MB".
     */
    public static String getFormatedUsageForSmallStatisticsmonth(long bytes) {

        float kb = bytes / 1024f;
        float mb = kb / 1024f;
        float gb = mb / 1024f;

        if (mb < 10) {
            return String.format("%.4f MB", mb);

        } else if (mb < 100) {
            return String.format("%.2f MB", mb);

        } else if (mb < 1000) {

            return ((int) mb) + " MB";
        } else if (gb < 10) {
            return String.format("%.2f GB", gb);

        } else if (gb < 100) {
            return String.format("%.1f GB", gb);

        } else {
            return ((int) gb) + " GB";

        }

    }



    /**
     * Gives the same output as the month variant for every input.
     */
    public static String getFormatedUsageForSmallStatisticstweek(long bytes) {

        float kb = bytes / 1024f;
        float mb = kb / 1024f;
        float gb = mb / 1024f;

        if (mb < 10) {
            return String.format("%.4f MB", mb);

        } else if (mb < 100) {
            return String.format("%.2f MB", mb);

        } else if (mb < 1000) {

            return ((int) mb) + " MB";
        } else if (gb < 10) {
            return String.format("%.2f GB", gb);

        } else if (gb < 100) {
            return String.format("%.1f GB", gb);

        } else {
            return ((int) gb) + " GB";

        }

    }

    /**
     * Counts days from a fixed epoch, with years starting in March so the leap day falls last. The
     * month must be 1-based. For 1970-01-01: m = 10, y = 1969, giving 718685 + 492 - 19 + 4 + 306
     * + 0 = 719468. For 1970-03-01 the result is 719527, 59 days later.
     */
    private static int daysCalculator(int y, int m, int d) {
        m = (m + 9) % 12;
        y = y - m / 10;
        return 365 * y + y / 4 - y / 100 + y / 400 + (m * 306 + 5) / 10 + (d - 1);

    }

    /**
     * Gives the signed days from the second date to the first, so (1970,1,2) against (1970,1,1) is
     * 1. Callers pass 1970-01-01 second to get the table's day key.
     */
    public static int diffBitweenDates(int y1, int m1, int d1, int y2, int m2, int d2) {

        int days1 = daysCalculator(y1, m1, d1);
        int days2 = daysCalculator(y2, m2, d2);

        return (days1 - days2);

    }

    @SuppressLint("WrongConstant")
    public static String dateAfterDaysAdd(String date, int days) {
        SimpleDateFormat m = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails the calendar keeps the current time, so the days are added to now.
            c.setTime(m.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //we can also add months to this
        c.add(Calendar.DATE, days);
        // Input is "yyyy/MM/dd" and output is "MMM dd yyyy", so "1970/01/30" plus 3 gives "Feb 02
        // 1970", with the month name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
        return sdf.format(c.getTime());

    }


    public static TodayInfo getTodayInfo(Context context) {
        DBaseHelper drb = new DBaseHelper(context, DBaseHelper.DAILY_USAGE_DB, 1);
        try {

            SQLiteDatabase db = drb.getReadableDatabase();


            Calendar calendar = Calendar.getInstance();
            int todayDate = diffBitweenDates(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 1970, 1, 1);


            // Only the first row for today is read; with no row both totals stay 0 and format as
            // "0.00 MB".
            Cursor cursor = db.query(DBaseHelper.DAILY_USAGE_DB_TABLE, null, "day=?", new String[]{todayDate + ""}, null, null, null);
            long mobileTotal = 0;
            long wifiTotal = 0;
            if (cursor.moveToFirst()) {

                mobileTotal = cursor.getLong(cursor.getColumnIndex("mobile_up")) + cursor.getLong(cursor.getColumnIndex("mobile_down"));
                wifiTotal = cursor.getLong(cursor.getColumnIndex("wifi_up")) + cursor.getLong(cursor.getColumnIndex("wifi_down"));

            }

            TodayInfo todayInfo = new TodayInfo();
            todayInfo.mobileTodayUsage = getFormatedUsageForSmallStatistics(mobileTotal);
            todayInfo.wifiTodayUsage = getFormatedUsageForSmallStatistics(wifiTotal);

            cursor.close();
            drb.close();
            db.close();
            return todayInfo;
        } catch (Exception e) {

        }
        // Returned only when opening or querying the database throws.
        return null;

    }

    public static boolean checkDrawOverlayPermission(Context context) {
        /** check if we already  have permission to draw over other apps */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            // Before API 23 the overlay permission is granted at install, so no runtime check is
            // needed.
            return true;

        }
        return Settings.canDrawOverlays(context);
    }


    @SuppressLint("WrongConstant")
    public static long getUsageSinceSettlementDay(int network_type, Context mContext) {


        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int diff;

        // The settlement day is fixed at the 1st. After it, diff = day - 1, so on the 15th the
        // query covers today's key minus 14 through today.
        int setDate = 1;
        if (setDate < day) {
            diff = day - setDate;
        } else {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.get(Calendar.DAY_OF_MONTH);
            // On the 1st, this setting on the lenient calendar rolls back into the previous month,
            // and the day it lands on sets how far back the range reaches.
            calendar1.set(Calendar.DAY_OF_MONTH, -1);
            diff = day + (calendar1.get(Calendar.DAY_OF_MONTH) - 1);
        }

        DBaseHelper drb = new DBaseHelper(mContext, DBaseHelper.DAILY_USAGE_DB, 1);
        SQLiteDatabase db = drb.getWritableDatabase();
        int dayDate = diffBitweenDates(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 1970, 1, 1);

        Cursor c;
        // 546 selects the mobile columns, anything else the wifi columns
        if (network_type == 546) {
            c = db.query(DBaseHelper.DAILY_USAGE_DB_TABLE, new String[]{"sum(mobile_down) as mobile_down", "sum(mobile_up) as mobile_up"}, "day>=? and day<=?", new String[]{(dayDate - diff) + "", dayDate + ""}, null, null, "day DESC");
        } else {
            c = db.query(DBaseHelper.DAILY_USAGE_DB_TABLE, new String[]{"sum(wifi_down) as wifi_down", "sum(wifi_up) as wifi_up"}, "day>=? and day<=?", new String[]{(dayDate - diff) + "", dayDate + ""}, null, null, "day DESC");
        }

        long total = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String print = "";
                    String[] names = c.getColumnNames();
                    for (String name : names) {
                        print += name + " = " + c.getLong(c.getColumnIndex(name)) + "; ";
                        // The SUM query returns a single row; both of its columns are added, so
                        // the total is download plus upload.
                        total += c.getLong(c.getColumnIndex(name));
                    }
                    Log.d("dbh", print + " nu");
                } while (c.moveToNext());
            }
            c.close();
        }
        drb.close();
        return total;
    }


}
