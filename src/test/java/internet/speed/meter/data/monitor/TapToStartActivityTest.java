/*
 * Robolectric tests that drive TapToStartActivity through its buttons and check what each screen
 * shows from seeded StoredData, shared preferences and the consent library. Each test gets a
 * freshly set-up activity. Afterwards the activity is taken down and the static StoredData values
 * and DataService.notification_status are reset, since statics could otherwise carry into the next
 * test. click idles the main looper, so the fragment transaction a button commits has run before
 * the asserts. Two tests read the private dataUpdate thread by reflection to check that a rebuilt
 * or paused fragment ends its old refresh loop and that a resumed one has a live thread.
 */
package internet.speed.meter.data.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.ads.consent.ConsentInformation;

import internet.speed.meter.data.monitor.adapter.DataAdapter;
import internet.speed.meter.data.monitor.service.DataService;
import internet.speed.meter.data.monitor.usage.AppInfo;
import internet.speed.meter.data.monitor.usage.AppsUsedTrafficListAdapter;
import internet.speed.meter.data.monitor.usage.AppsUsedTrafficTotalListAdapter;
import internet.speed.meter.data.monitor.utils.Constant;
import internet.speed.meter.data.monitor.utils.DataInfo;
import internet.speed.meter.data.monitor.utils.StoredData;
import internet.speed.meter.data.monitor.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapToStartActivityTest {
    /**
     * One mebibyte; the expected strings show 1024 × 1024 bytes formatted as "1 MB".
     */
    static final long MB = 1024 * 1024;
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<TapToStartActivity> controller;
    private TapToStartActivity activity;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(TapToStartActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Pausing stops the fragments' refresh threads.
        controller.pause().stop().destroy();
        // The lists are zeroed in place, so they keep their length of 300.
        Collections.fill(StoredData.downloadList, 0L);
        Collections.fill(StoredData.uploadList, 0L);
        StoredData.downloadSpeed = 0L;
        StoredData.uploadSpeed = 0L;
        DataService.notification_status = false;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a day label with the same pattern DataService uses, daysBack days before now; for
     * example, 1 gives yesterday's label.
     */
    private static String day(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
    }

    @Test
    public void tapStartsTheMeterAndShowsTheLiveGraph() throws InterruptedException {
        // 1572864 bytes is 1.5 × 1048576, expected as "1.5 MB/s"; 512 stays "512 B/s".
        StoredData.downloadSpeed = 1572864L;
        StoredData.uploadSpeed = 512L;
        // Index 299 is the newest sample. 10 KB down and 5 KB up are expected as 10 and 5 at the
        // last of 60 points, with download in data set 1 and upload in set 0.
        StoredData.downloadList.set(299, 10 * 1024L);
        StoredData.uploadList.set(299, 5 * 1024L);
        click(R.id.tap_to_start);
        assertEquals(DataService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.tap_to_start).getVisibility());

        TextView download = activity.findViewById(R.id.text_download);
        // A background refresh thread fills the speed labels, so this polls for up to about 2 s,
        // idling the main looper each time, until the single-space placeholder is replaced.
        for (int i = 0; i < 100 && " ".equals(download.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1.5 MB/s", download.getText().toString());
        assertEquals("512 B/s", ((TextView) activity.findViewById(R.id.text_upload)).getText().toString());
        // Showing the graph is expected to switch the notification flag on.
        assertTrue(DataService.notification_status);
        List<LineDataSet> sets = ((LineChart) activity.findViewById(R.id.lineChart)).getData().getDataSets();
        assertEquals(2, sets.size());
        assertEquals(60, sets.get(1).getEntries().size());
        assertEquals(10f, sets.get(1).getEntries().get(59).getY(), 0f);
        assertEquals(5f, sets.get(0).getEntries().get(59).getY(), 0f);
        assertEquals(0f, sets.get(0).getEntries().get(58).getY(), 0f);
    }

    @Test
    public void dailyUsageListsThirtyDaysAndTheirTotals() {
        // Today's counters go in todaydata and yesterday's go in monthdata, in the JSON form
        // DataService writes; 1536 MB shows as "1.5 GB".
        app.getSharedPreferences("todaydata", 0).edit().putLong("WIFI_DATA", 2 * MB).putLong("MOBILE_DATA", MB).commit();
        app.getSharedPreferences("monthdata", 0).edit()
                .putString(day(1), "{\"WIFI_DATA\":" + 3 * MB + ",\"MOBILE_DATA\":" + 1536 * MB + "}").commit();
        click(R.id.btn_daily);

        RecyclerView list = activity.findViewById(R.id.cardList);
        List<DataInfo> rows = ((DataAdapter) list.getAdapter()).dataList;
        // The thirty rows run from today at index 0 back to 29 days ago, and days with no record
        // read "0 MB".
        assertEquals(30, rows.size());
        assertEquals(Arrays.asList("Today", "2 MB", "1 MB", "3 MB"),
                Arrays.asList(rows.get(0).date, rows.get(0).wifi, rows.get(0).mobile, rows.get(0).total));
        assertEquals(Arrays.asList(day(1), "3 MB", "1.5 GB", "1.5 GB"),
                Arrays.asList(rows.get(1).date, rows.get(1).wifi, rows.get(1).mobile, rows.get(1).total));
        assertEquals(Arrays.asList(day(29), "0 MB", "0 MB", "0 MB"),
                Arrays.asList(rows.get(29).date, rows.get(29).wifi, rows.get(29).mobile, rows.get(29).total));
        assertEquals("5 MB", ((TextView) activity.findViewById(R.id.id_wifi)).getText().toString());
        assertEquals("1.5 GB", ((TextView) activity.findViewById(R.id.id_mobile)).getText().toString());
        // The header sums every day: 2+3 MB Wi-Fi and 1+1536 MB mobile, 1542 MB in all. That is
        // 1542/1024 ≈ 1.506, shown as "1.51 GB" with two decimals, while the rows show "1.5 GB".
        assertEquals("1.51 GB", ((TextView) activity.findViewById(R.id.id_total)).getText().toString());

        View row = list.getChildAt(1);
        assertEquals(day(1), ((TextView) row.findViewById(R.id.row_date)).getText().toString());
        assertEquals("Wi-Fi: 3 MB", ((TextView) row.findViewById(R.id.row_wifi)).getText().toString());
        assertEquals("Mobile: 1.5 GB", ((TextView) row.findViewById(R.id.row_mobile)).getText().toString());
        assertEquals("Total: 1.5 GB", ((TextView) row.findViewById(R.id.row_total)).getText().toString());
    }

    /**
     * Reads the fragment's private dataUpdate Thread by reflection; getDeclaredField throws if the
     * fragment's class does not declare that field.
     */
    private static Thread updateThread(Fragment fragment) throws Exception {
        Field field = fragment.getClass().getDeclaredField("dataUpdate");
        field.setAccessible(true);
        return (Thread) field.get(fragment);
    }

    /** Rebuilds the shown fragment's view, keeping the fragment, and returns its old update thread. */
    private Thread recreateView(Fragment fragment) throws Exception {
        Thread old = updateThread(fragment);
        FragmentManager fm = activity.getSupportFragmentManager();
        // Detach destroys the fragment's view but keeps the instance, and attach builds a new
        // view; commitNow applies each step at once.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        return old;
    }

    @Test
    public void dailyUsageKeepsItsTotalAndLiveUpdatesWhenRecreatedOrPaused() throws Exception {
        app.getSharedPreferences("todaydata", 0).edit().putLong("WIFI_DATA", 2 * MB).commit();
        click(R.id.btn_daily);
        Fragment daily = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Thread first = recreateView(daily);
        assertEquals("2 MB", ((TextView) activity.findViewById(R.id.id_wifi)).getText().toString());
        controller.pause().resume();
        // The wait gives the first thread time to stop; the thread started on resume must still be
        // running.
        Thread.sleep(1500);
        assertFalse(first.isAlive());
        assertTrue(updateThread(daily).isAlive());
    }

    @Test
    public void graphEndsItsOldLoopWhenRecreatedAndSkipsRefreshesOnceRemoved() throws Exception {
        click(R.id.btn_graph);
        Fragment graph = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Thread first = recreateView(graph);
        Thread.sleep(1500);
        assertFalse(first.isAlive());
        // Removing the graph and then idling runs any refresh already posted to the main looper;
        // the test passes if that refresh does not throw once the fragment is gone.
        activity.getSupportFragmentManager().beginTransaction().remove(graph).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appUsageAndAppTotalsListEachUidHeaviestFirst() {
        // The expected row count is the number of entries in /proc/uid_stat, or zero when
        // File.list returns null.
        String[] uids = new File("/proc/uid_stat").list();
        click(R.id.btn_apps);
        ListView apps = activity.findViewById(R.id.apps_list_view);
        assertTrue(apps.getAdapter() instanceof AppsUsedTrafficListAdapter);
        assertEquals(uids == null ? 0 : uids.length, apps.getAdapter().getCount());
        click(R.id.btn_totals);
        ListView totals = activity.findViewById(R.id.apps_list_view);
        assertTrue(totals.getAdapter() instanceof AppsUsedTrafficTotalListAdapter);
        assertEquals(uids == null ? 0 : uids.length, totals.getAdapter().getCount());

        AppInfo light = new AppInfo(), heavy = new AppInfo(), none = new AppInfo();
        light.downloadSize = 1000;
        light.uploadSize = 500;
        heavy.downloadSize = 2 * MB;
        heavy.uploadSize = 2 * MB;
        List<AppInfo> rows = new ArrayList<>(Arrays.asList(none, light, heavy));
        // The comparators are inner classes, so each needs an enclosing instance; both sort by
        // download plus upload, largest first: 4 MB, then 1500 bytes, then 0.
        Collections.sort(rows, new ApplicationUsage().new TotalTrafficComparator());
        assertEquals(Arrays.asList(heavy, light, none), rows);
        rows = new ArrayList<>(Arrays.asList(light, none, heavy));
        Collections.sort(rows, new WeekDataActivity().new TrafficTotalComparator());
        assertEquals(Arrays.asList(heavy, light, none), rows);

        // The two adapters format the same 4194304 bytes differently: four decimals in the usage
        // list, two in the totals list.
        View usageRow = new AppsUsedTrafficListAdapter(activity, rows).getView(0, null, null);
        assertEquals("Total: 4.0000 MB", ((TextView) usageRow.findViewById(R.id.app_item_total_text_view)).getText().toString());
        View totalRow = new AppsUsedTrafficTotalListAdapter(activity, rows).getView(0, null, null);
        assertEquals("Total: 4.00 MB", ((TextView) totalRow.findViewById(R.id.app_item_total_text_view)).getText().toString());
    }

    @Test
    public void consentButtonOpensTheConsentScreenWhichStoresTheChoice() {
        // Each pass opens the consent screen from a new start intent and picks one choice.
        for (int choice : new int[]{R.id.lin_yes, R.id.lin_no}) {
            click(R.id.btn_consent);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChangeConsent_Activity.class.getName(), intent.getComponent().getClassName());
            ChangeConsent_Activity consent = Robolectric.buildActivity(ChangeConsent_Activity.class, intent).setup().get();
            // With no location override, the consent screen shows the EEA text and the choice
            // dialog.
            assertEquals("You are in EEA Country ", ((TextView) consent.findViewById(R.id.txtConcent)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            // Yes stores 0 and No stores 1, and either choice finishes the consent screen.
            assertEquals(choice == R.id.lin_yes ? 0 : 1, app.getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
            assertTrue(consent.isFinishing());
        }
    }

    @Test
    public void outsideTheEeaTheConsentScreenStoresPersonalisedAds() {
        ConsentInformation.getInstance(app).setRequestLocationInEeaOrUnknown(false);
        ChangeConsent_Activity consent = Robolectric.setupActivity(ChangeConsent_Activity.class);
        assertEquals("You are not in EEA Country ", ((TextView) consent.findViewById(R.id.txtConcent)).getText().toString());
        // Outside the EEA the screen writes 0 without any click.
        assertEquals(0, app.getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
    }

    @Test
    public void checkBoxTurnsTheNotificationSettingOffAndOn() {
        CheckBox box = activity.findViewById(R.id.chk_notification);
        // The box starts checked because the setting defaults to enabled; each click writes the
        // new state through the listener.
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(Utils.isEnabledNotification(app, Constant.NOTIFICATION));
        box.performClick();
        assertTrue(Utils.isEnabledNotification(app, Constant.NOTIFICATION));
    }
}
