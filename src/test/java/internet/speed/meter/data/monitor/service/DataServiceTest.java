/*
 * Drives DataService under Robolectric by setting the device's total received and sent bytes
 * through ShadowTrafficStats and moving the main looper on a second at a time. After each tick it
 * checks what the service left: the speeds and the 300-entry history lists in StoredData, today's
 * Wi-Fi or mobile total in the todaydata preferences, and the finished day moved into monthdata as
 * JSON. It also checks the notification. Each test calls start before any tick, because start
 * creates the service and runs its first reading. stop then resets the static notification flag
 * and destroys the service, so neither carries into the next test.
 */
package internet.speed.meter.data.monitor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import internet.speed.meter.data.monitor.Tools;
import internet.speed.meter.data.monitor.utils.Constant;
import internet.speed.meter.data.monitor.utils.StoredData;
import internet.speed.meter.data.monitor.utils.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {
    static final int MB = 1024 * 1024;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and still null in a test that never starts the service, which is why stop
     * checks it.
     */
    private ServiceController<DataService> service;

    /** Starts the meter with the device totals at 1 MB received and 1 MB sent: its first tick. */
    private void start() {
        ShadowTrafficStats.setTotalRxBytes(MB);
        ShadowTrafficStats.setTotalTxBytes(MB);
        // startCommand passes no flags and start id 1.
        service = Robolectric.buildService(DataService.class).create().startCommand(0, 1);
        // Idling the main looper runs the service's first posted reading, so later ticks measure
        // from the 1 MB totals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the device totals on and lets one second pass. */
    private void tick(int rx, int tx) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
        // Moving the clock one second runs the service's once-a-second work queued on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SharedPreferences todayData() {
        return app.getSharedPreferences("todaydata", Context.MODE_PRIVATE);
    }

    @After
    public void stop() {
        // The flag is static, so without this reset a test that turns it on would leave it on for
        // the next one.
        DataService.notification_status = false;
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void eachSecondStoresTheSpeedsAndTodaysUsage() {
        start();
        assertEquals(0L, (long) StoredData.downloadSpeed);
        tick(4 * MB, 2 * MB);
        tick(5 * MB, 2 * MB + 512);

        // Each speed is the change in the totals over one tick: download 5 MB − 4 MB = 1 MB,
        // upload (2 MB + 512) − 2 MB = 512 bytes.
        assertEquals(MB, (long) StoredData.downloadSpeed);
        assertEquals(512L, (long) StoredData.uploadSpeed);
        List<Long> down = StoredData.downloadList, up = StoredData.uploadList;
        // The lists keep 300 entries with the newest last. Index 298 is the tick from 1 MB to 4 MB
        // received (3 MB) and from 1 MB to 2 MB sent (1 MB), and 299 is the latest tick.
        assertEquals(300, down.size());
        assertEquals(300, up.size());
        assertEquals(3L * MB, (long) down.get(298));
        assertEquals((long) MB, (long) down.get(299));
        assertEquals((long) MB, (long) up.get(298));
        assertEquals(512L, (long) up.get(299));

        // Robolectric's active network is mobile.
        assertEquals(5L * MB + 512, todayData().getLong("MOBILE_DATA", -1));
        assertEquals(0L, todayData().getLong("WIFI_DATA", 0));
        // Today's total is the growth in both directions since start: (5 − 1) MB + (2 MB + 512 − 1
        // MB) = 5 MB + 512 bytes, which prints as 5.00 MB.
        assertEquals("5.00 MB", Tools.getTodayInfo(app).mobileTodayUsage);
        assertEquals("0.00 MB", Tools.getTodayInfo(app).wifiTodayUsage);
        // With 546 the settlement sum counts mobile bytes. It matches today's total, so the
        // service also writes today's row to the daily table that Tools reads.
        assertEquals(5L * MB + 512, Tools.getUsageSinceSettlementDay(546, app));
    }

    @Test
    public void wifiBytesCountForWifi() {
        // Makes the active network a connected Wi-Fi one before start, so the ticks in this test
        // count toward Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        start();
        tick(3 * MB, 2 * MB);
        // Received grew 3 MB − 1 MB = 2 MB and sent grew 2 MB − 1 MB = 1 MB, giving 3 MB in all.
        assertEquals(3L * MB, todayData().getLong("WIFI_DATA", -1));
        assertEquals(0L, todayData().getLong("MOBILE_DATA", 0));
        assertEquals("3.00 MB", Tools.getTodayInfo(app).wifiTodayUsage);
        assertEquals(3L * MB, Tools.getUsageSinceSettlementDay(0, app));
        // The mobile sum (546) finds nothing, while the Wi-Fi sum (0) finds the 3 MB.
        assertEquals(0L, Tools.getUsageSinceSettlementDay(546, app));
    }

    @Test
    public void aNewDateMovesTheFinishedDayIntoMonthData() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The DATE key holds the day in this pattern. Storing yesterday's date makes the service
        // see a new day on its next tick.
        String day = new SimpleDateFormat("MMM dd, yyyy").format(yesterday.getTime());
        todayData().edit().putString("DATE", day).putLong("WIFI_DATA", 7 * MB).putLong("MOBILE_DATA", 9 * MB).commit();

        start();
        // That tick files the stored totals under the old date in monthdata and starts today over
        // from the bytes counted since start.
        tick(2 * MB, MB);

        JSONObject finished = new JSONObject(app.getSharedPreferences("monthdata", Context.MODE_PRIVATE).getString(day, null));
        assertEquals(7L * MB, finished.getLong("WIFI_DATA"));
        assertEquals(9L * MB, finished.getLong("MOBILE_DATA"));
        assertEquals(0L, todayData().getLong("WIFI_DATA", -1));
        // Only new bytes count toward today: received 2 MB − 1 MB = 1 MB, sent 1 MB − 1 MB = 0.
        assertEquals((long) MB, todayData().getLong("MOBILE_DATA", -1));
    }

    @Test
    public void notificationShowsTheFiguresUntilTheSettingIsOff() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        start();
        // With the flag off, starting the service posts no notification.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        DataService.notification_status = true;
        tick(3 * MB, 2 * MB);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String title = shadowOf(notification).getContentTitle().toString();
        // 2 MB received is 2,097,152 bytes, yet the title shows 2.1 MB/s rather than 2.0, so it
        // does not divide by 1024 × 1024. The 1 MB sent shows as 1.0 MB/s.
        assertTrue(title, title.contains("2.1 MB/s") && title.contains("1.0 MB/s"));
        // The text uses the same figures as Tools: mobile (3 − 1) MB received plus (2 − 1) MB sent
        // = 3.00 MB.
        assertEquals("Today: Mobile 3.00 MB   Wi-Fi 0.00 MB", shadowOf(notification).getContentText().toString());

        // Switching the setting off through Utils makes the next tick remove the notification.
        Utils.EnableNotification(app, Constant.NOTIFICATION, false);
        tick(3 * MB, 2 * MB);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
