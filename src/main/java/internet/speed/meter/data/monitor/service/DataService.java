/*
 * A Runnable re-posts itself on a Handler every 1000 ms and calls update each time, so sampling,
 * preference writes, SQLite writes and notification changes run one after another on that
 * handler's thread. onStartCommand sets up the database helper, the notification channel and the
 * loop only while dBaseHelper is null, so repeated start commands add no extra loops. Showing the
 * notification needs both the static notification_status flag and the stored setting. onDestroy
 * removes the pending tick, cancels the notification and closes the helper.
 */
package internet.speed.meter.data.monitor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.Formatter;

import internet.speed.meter.data.monitor.AppTrafficStats;
import internet.speed.meter.data.monitor.DBaseHelper;
import internet.speed.meter.data.monitor.TodayInfo;
import internet.speed.meter.data.monitor.Tools;
import internet.speed.meter.data.monitor.utils.Constant;
import internet.speed.meter.data.monitor.utils.StoredData;
import internet.speed.meter.data.monitor.utils.Utils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The meter: once a second it takes the bytes moved since the last second from the device totals
 * into StoredData, adds them to today's Wi-Fi or mobile usage ("todaydata" and the daily table),
 * moves a finished day into "monthdata", and shows the speed notification.
 */
public class DataService extends Service {
    public static boolean notification_status;
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "speed";
    private final SimpleDateFormat SDF = new SimpleDateFormat("MMM dd, yyyy");
    private final Handler handler = new Handler();
    private DBaseHelper dBaseHelper;
    /**
     * lastRx of -1 means no sample has been taken yet, so the first tick reports zero instead of
     * the whole running total.
     */
    private long lastRx = -1, lastTx;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            // The next tick is posted after update finishes, so ticks drift by update's running
            // time; removeCallbacks in onDestroy ends the chain.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (dBaseHelper == null) {
            dBaseHelper = new DBaseHelper(this, DBaseHelper.DAILY_USAGE_DB, 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "Speed", NotificationManager.IMPORTANCE_LOW));
            }
            handler.post(tick);
        }
        // START_STICKY asks the system to recreate the service after it is killed; a new instance
        // starts with a null helper and lastRx of -1, so it sets up again and its first tick
        // counts zero.
        return START_STICKY;
    }

    private void update() {
        long rx = AppTrafficStats.getAllRxBytes(), tx = AppTrafficStats.getAllTxBytes();
        // Example: totals of 5000 and then 7048 received bytes give a download of 2048 for that
        // second.
        long download = lastRx < 0 ? 0 : rx - lastRx, upload = lastRx < 0 ? 0 : tx - lastTx;
        lastRx = rx;
        lastTx = tx;
        StoredData.downloadSpeed = download;
        StoredData.uploadSpeed = upload;
        StoredData.downloadList.remove(0);
        StoredData.downloadList.add(download);
        StoredData.uploadList.remove(0);
        StoredData.uploadList.add(upload);

        NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the bytes count as mobile.
        boolean wifi = ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
        String key = wifi ? "WIFI_DATA" : "MOBILE_DATA";
        Calendar calendar = Calendar.getInstance();
        String today = SDF.format(calendar.getTime());
        SharedPreferences todayData = getSharedPreferences("todaydata", MODE_PRIVATE);
        String day = todayData.getString("DATE", today);
        // On a day change the stored day's two counters are saved as JSON under that day's string
        // in monthdata and then reset, before today's bytes are added.
        if (!day.equals(today)) {
            try {
                JSONObject finished = new JSONObject();
                finished.put("WIFI_DATA", todayData.getLong("WIFI_DATA", 0));
                finished.put("MOBILE_DATA", todayData.getLong("MOBILE_DATA", 0));
                getSharedPreferences("monthdata", MODE_PRIVATE).edit().putString(day, finished.toString()).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // apply updates the in-memory preferences at once, so the read on the next line
            // already sees the zeroed counter.
            todayData.edit().putLong("WIFI_DATA", 0).putLong("MOBILE_DATA", 0).apply();
        }
        todayData.edit().putString("DATE", today).putLong(key, todayData.getLong(key, 0) + download + upload).apply();

        int dayKey = Tools.diffBitweenDates(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 1970, 1, 1);
        String column = wifi ? "wifi" : "mobile";
        SQLiteDatabase db = dBaseHelper.getWritableDatabase();
        // The row for dayKey is inserted with zeros only if none exists, and the update then adds
        // to it, so each day keeps a single row on its first tick and on every later one.
        db.execSQL("insert into " + DBaseHelper.DAILY_USAGE_DB_TABLE + " (day, wifi_up, wifi_down, mobile_up, mobile_down)"
                + " select ?, 0, 0, 0, 0 where not exists (select 1 from " + DBaseHelper.DAILY_USAGE_DB_TABLE + " where day = ?)", new Object[]{dayKey, dayKey});
        db.execSQL("update " + DBaseHelper.DAILY_USAGE_DB_TABLE + " set " + column + "_up = " + column + "_up + ?, "
                + column + "_down = " + column + "_down + ? where day = ?", new Object[]{upload, download, dayKey});

        showNotification(download, upload);
    }

    private void showNotification(long download, long upload) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // If either switch is off, any notification already shown is removed, and this happens on
        // every tick.
        if (!notification_status || !Utils.isEnabledNotification(this, Constant.NOTIFICATION)) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        TodayInfo todayInfo = Tools.getTodayInfo(this);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOnlyAlertOnce(true)
                .setContentTitle("Download " + Formatter.formatShortFileSize(this, download) + "/s   Upload "
                        + Formatter.formatShortFileSize(this, upload) + "/s");
        if (todayInfo != null) {
            builder.setContentText("Today: Mobile " + todayInfo.mobileTodayUsage + "   Wi-Fi " + todayInfo.wifiTodayUsage);
        }
        // Reusing one id replaces the previous notification each second, and setOnlyAlertOnce
        // keeps these updates silent.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tick);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        if (dBaseHelper != null) {
            dBaseHelper.close();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
