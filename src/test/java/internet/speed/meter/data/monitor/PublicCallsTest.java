/*
 * Each test builds its subject directly on the Robolectric application context instead of going
 * through the screens. SQLite, shared preferences, TrafficStats and drawables come from
 * Robolectric, so the expected values follow from what each test sets up itself.
 */
package internet.speed.meter.data.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import internet.speed.meter.data.monitor.usage.AppInfo;
import internet.speed.meter.data.monitor.usage.AppsUsedTrafficMonthListAdapter;
import internet.speed.meter.data.monitor.utils.Constant;
import internet.speed.meter.data.monitor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AppTrafficStats, DBaseHelper, Utils, AppsUsedTrafficMonthListAdapter and TempActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void uidCountersAreZeroWithoutAnEntryAndTotalsFollowTheDevice() {
        // -7 is not a valid uid, so the per-uid getters are expected to fall back to zero and the
        // manual total to 0.0.
        assertEquals(0L, (long) AppTrafficStats.getUidRxBytes(-7));
        assertEquals(0L, (long) AppTrafficStats.getUidTxBytes(-7));
        assertEquals(0.0, AppTrafficStats.getTotalBytesManual(-7), 0.0);
        // Device totals come from Robolectric's shadow, so the getters must pass them through
        // unchanged.
        ShadowTrafficStats.setTotalRxBytes(123456);
        ShadowTrafficStats.setTotalTxBytes(654);
        assertEquals(123456L, AppTrafficStats.getAllRxBytes());
        assertEquals(654L, AppTrafficStats.getAllTxBytes());
    }

    private static List<String> columns(SQLiteDatabase db, String table, List<String> primaryKey) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndex("name")));
            if (c.getInt(c.getColumnIndex("pk")) > 0) {
                primaryKey.add(c.getString(c.getColumnIndex("name")));
            }
        }
        c.close();
        return names;
    }

    @Test
    public void eachDatabaseFileGetsItsTable() {
        List<String> key = new ArrayList<>();
        SQLiteDatabase daily = new DBaseHelper(app, DBaseHelper.DAILY_USAGE_DB, 1).getReadableDatabase();
        assertEquals(Arrays.asList("day", "wifi_up", "wifi_down", "mobile_up", "mobile_down"),
                columns(daily, DBaseHelper.DAILY_USAGE_DB_TABLE, key));
        // Opening the daily database file must not create the preference table, which shows as an
        // empty column list.
        assertEquals(0, columns(daily, DBaseHelper.PREF_DB_TABLE, key).size());
        daily.close();
        SQLiteDatabase prefs = new DBaseHelper(app, DBaseHelper.PREF_DB, 1).getReadableDatabase();
        assertEquals(Arrays.asList("name", "enable"), columns(prefs, DBaseHelper.PREF_DB_TABLE, key));
        // key collected primary-key columns across every call above, so this also shows that the
        // daily table declares none.
        assertEquals(Arrays.asList("name"), key);
        prefs.close();
    }

    @Test
    public void notificationSettingReadsTrueUntilSavedFalse() {
        // The setting reads as enabled before anything is saved.
        assertTrue(Utils.isEnabledNotification(app, Constant.NOTIFICATION));
        Utils.EnableNotification(app, Constant.NOTIFICATION, false);
        assertFalse(Utils.isEnabledNotification(app, Constant.NOTIFICATION));
    }

    @Test
    public void monthListRowShowsSizesBarsAndIcon() {
        AppInfo missing = new AppInfo();
        missing.appName = "Gone";
        missing.appPackageName = "no.such.app";
        // 3 MiB down and 1 MiB up; the expected texts use 1048576 bytes per MB with four decimals,
        // so 4194304 bytes gives "Total: 4.0000 MB".
        missing.downloadSize = 3 * 1048576;
        missing.uploadSize = 1048576;
        AppsUsedTrafficMonthListAdapter adapter = new AppsUsedTrafficMonthListAdapter(app, Arrays.asList(missing));

        // A null convertView asks the adapter to inflate a new row.
        View row = adapter.getView(0, null, null);
        assertEquals("Gone", ((TextView) row.findViewById(R.id.app_item_name)).getText().toString());
        assertEquals("no.such.app", ((TextView) row.findViewById(R.id.app_item_package_name)).getText().toString());
        assertEquals("Total: 4.0000 MB", ((TextView) row.findViewById(R.id.app_item_total_text_view)).getText().toString());
        assertEquals("Download: 3.0000 MB", ((TextView) row.findViewById(R.id.app_item_download_text_view)).getText().toString());
        assertEquals("Upload: 1.0000 MB", ((TextView) row.findViewById(R.id.app_item_upload_text_view)).getText().toString());
        // The bar weights are the raw byte counts, so the download bar weighs three times the
        // upload bar.
        assertEquals(3 * 1048576f, ((LinearLayout.LayoutParams) row.findViewById(R.id.app_item_download_view).getLayoutParams()).weight, 0f);
        assertEquals(1048576f, ((LinearLayout.LayoutParams) row.findViewById(R.id.app_item_upload_view).getLayoutParams()).weight, 0f);
        ImageView icon = row.findViewById(R.id.app_item_icon);
        // No such package is installed, so the row is expected to fall back to the default icon
        // resource.
        assertEquals(R.drawable.app_load_default_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tempActivityShowsItsLayout() {
        TempActivity activity = Robolectric.setupActivity(TempActivity.class);
        assertNotNull(activity.findViewById(R.id.activity_temp));
    }
}
