/*
 * Checks the Tools helpers under Robolectric. They format byte counts as MB or GB, with the
 * precision set by the size band. They count days between dates and move a date on by days. They
 * read today's Wi-Fi and mobile totals, and a sum over a day range, from the daily usage table.
 * They also check being online and the overlay permission against shadowed system services. Test
 * rows go in through addRow, one day per call, keyed by the day number that dayFromToday gives.
 */
package internet.speed.meter.data.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;
import java.util.function.LongFunction;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void smallStatisticsFormatEachBand() {
        // 1024 * 1024 is worked out in int and then widened, which fits; each later product is
        // long because mb is long.
        long mb = 1024 * 1024;
        assertEquals("5.00 MB", Tools.getFormatedUsageForSmallStatistics(5 * mb));
        assertEquals("50.0 MB", Tools.getFormatedUsageForSmallStatistics(50 * mb));
        // 500 MB plus half an MB still prints with no decimals, as does 150.5 GB below, so the
        // largest band in each unit shows whole numbers.
        assertEquals("500 MB", Tools.getFormatedUsageForSmallStatistics(500 * mb + mb / 2));
        // 1000 MB already shows in GB: 1000 / 1024 = 0.977, which gives 0.98 at two decimals.
        assertEquals("0.98 GB", Tools.getFormatedUsageForSmallStatistics(1000 * mb));
        assertEquals("50.0 GB", Tools.getFormatedUsageForSmallStatistics(50 * 1024 * mb));
        assertEquals("150 GB", Tools.getFormatedUsageForSmallStatistics(150 * 1024 * mb + 512 * mb));
    }

    /**
     * Holds the expectations shared by the month and week formats. At 1 MB they give four
     * decimals, where the small-statistics format gives two, and at 50 MB they give two where it
     * gives one.
     */
    private static void assertCountsIn1024sEachBand(LongFunction<String> format) {
        long mb = 1024 * 1024;
        assertEquals("1.0000 MB", format.apply(mb));
        assertEquals("50.00 MB", format.apply(50 * mb));
        assertEquals("500 MB", format.apply(500 * mb + mb / 2));
        assertEquals("2.00 GB", format.apply(2 * 1024 * mb));
        assertEquals("50.0 GB", format.apply(50 * 1024 * mb));
        assertEquals("150 GB", format.apply(150 * 1024 * mb + 512 * mb));
    }

    @Test
    public void monthAndWeekFormatsCountIn1024sEachBand() {
        assertCountsIn1024sEachBand(Tools::getFormatedUsageForSmallStatisticsmonth);
        assertCountsIn1024sEachBand(Tools::getFormatedUsageForSmallStatisticstweek);
    }

    @Test
    public void dateMaths() {
        // Arguments are the later date and then the earlier one, each as year, 1-based month and
        // day; the result is the gap in days.
        assertEquals(1, Tools.diffBitweenDates(1970, 1, 2, 1970, 1, 1));
        assertEquals(1, Tools.diffBitweenDates(2023, 5, 1, 2023, 4, 30));
        assertEquals(1, Tools.diffBitweenDates(2024, 1, 1, 2023, 12, 31));
        // 2024 is a leap year, so 28 Feb to 1 Mar is 2 days there, against 1 day in 2023 on the
        // next line.
        assertEquals(2, Tools.diffBitweenDates(2024, 3, 1, 2024, 2, 28));
        assertEquals(1, Tools.diffBitweenDates(2023, 3, 1, 2023, 2, 28));
        // An earlier first date gives a negative count, and the whole of 2024 counts as 366 days.
        assertEquals(-366, Tools.diffBitweenDates(2024, 1, 1, 2025, 1, 1));
        // Input is year/month/day with slashes. Output is the short month name, a two-digit day
        // and the year, and the next line shows the year carrying over.
        assertEquals("Feb 29 2024", Tools.dateAfterDaysAdd("2024/02/28", 1));
        assertEquals("Jan 02 2024", Tools.dateAfterDaysAdd("2023/12/31", 2));
    }

    /**
     * Turns an offset from now into the day number used as the table's day column, counted from 1
     * Jan 1970. This makes test rows line up with the day Tools reads as today.
     */
    private static int dayFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        // Calendar months start at 0, so one is added to match the 1-based months that
        // diffBitweenDates takes.
        return Tools.diffBitweenDates(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 1970, 1, 1);
    }

    private void addRow(int day, long wifiUp, long wifiDown, long mobileUp, long mobileDown) {
        // Each row opens and closes its own connection, so no handle stays open while Tools reads
        // the table.
        SQLiteDatabase db = new DBaseHelper(app, DBaseHelper.DAILY_USAGE_DB, 1).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("day", day);
        values.put("wifi_up", wifiUp);
        values.put("wifi_down", wifiDown);
        values.put("mobile_up", mobileUp);
        values.put("mobile_down", mobileDown);
        db.insert(DBaseHelper.DAILY_USAGE_DB_TABLE, null, values);
        db.close();
    }

    @Test
    public void todayInfoReadsTodaysRowOnly() {
        // Yesterday's row holds 9 MB in every column, and none of it may reach today's figures.
        addRow(dayFromToday(-1), 9 << 20, 9 << 20, 9 << 20, 9 << 20);
        TodayInfo none = Tools.getTodayInfo(app);
        assertEquals("0.00 MB", none.mobileTodayUsage);
        assertEquals("0.00 MB", none.wifiTodayUsage);

        addRow(dayFromToday(0), 1 << 20, 2 << 20, 3 << 20, 4 << 20);
        TodayInfo today = Tools.getTodayInfo(app);
        // Each network is up plus down: mobile 3 + 4 = 7 MB, Wi-Fi 1 + 2 = 3 MB.
        assertEquals("7.00 MB", today.mobileTodayUsage);
        assertEquals("3.00 MB", today.wifiTodayUsage);
    }

    @Test
    public void usageSinceSettlementDaySumsTheRangeOfTheChosenNetwork() {
        // The rows are chosen so that each excluded value would show in a sum. The row 40 days
        // back and tomorrow's row fall outside the range, so only today's row counts.
        addRow(dayFromToday(0), 1, 2, 10, 20);
        addRow(dayFromToday(-40), 100, 200, 1000, 2000);
        addRow(dayFromToday(1), 10000, 20000, 100000, 200000);
        // A first argument of 546 sums the mobile columns, 10 + 20 = 30, and 0 sums the Wi-Fi
        // ones, 1 + 2 = 3.
        assertEquals(30, Tools.getUsageSinceSettlementDay(546, app));
        assertEquals(3, Tools.getUsageSinceSettlementDay(0, app));
    }

    @Test
    public void onlineNeedsAConnectedNetwork() {
        // Robolectric starts with a connected active network, so the check passes until the shadow
        // removes it.
        assertTrue(Tools.isOnline(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Tools.isOnline(app));
    }

    @Test
    public void drawOverlayPermissionFollowsTheSetting() {
        // The result follows the shadowed setting both ways, false and then true.
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(Tools.checkDrawOverlayPermission(app));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(Tools.checkDrawOverlayPermission(app));
    }
}
