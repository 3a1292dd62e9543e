package internet.speed.meter.data.monitor.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import internet.speed.meter.data.monitor.R;
import internet.speed.meter.data.monitor.adapter.DataAdapter;
import internet.speed.meter.data.monitor.service.DataService;
import internet.speed.meter.data.monitor.utils.DataInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class DailyDataFragment extends Fragment{
    private RecyclerView recList;
    // Data list and data Adapter
    List<DataInfo> monthData;
    private DataAdapter dataAdapter;
    private Thread dataUpdate;
    View rootView;
    // global variable
    private final SimpleDateFormat SDF = new SimpleDateFormat("MMM dd, yyyy");
    private final DecimalFormat df =  new DecimalFormat("#.##");
    private String today_date = null;
    /**
     * Double.MIN_VALUE is about 4.9e-324, effectively zero, and formats as "0 MB".
     */
    private double today_wifi = Double.MIN_VALUE, today_mobile = Double.MIN_VALUE;  // today's total data
    private double total_wifi, total_mobile;  // last 30 days total data
    private TextView wTotal, mTotal, tTotal;
    static final String MEGABYTE = " MB";
    static final String GIGABYTE = " GB";
    FrameLayout adBar;
    private LinearLayout adView;
    private RelativeLayout adsBanner;
    private Handler vHandler = new Handler();
    Handler second;
    public DailyDataFragment()
    {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_daily_data, container, false);

        View view = inflater.inflate(R.layout.fragment_daily_data, container, false);
        adsBanner = view.findViewById(R.id.adsBanner);


        wTotal = rootView.findViewById(R.id.id_wifi);
        mTotal = rootView.findViewById(R.id.id_mobile);
        tTotal = rootView.findViewById(R.id.id_total);

        init();

        return rootView;
    }
    public void init()
    {
        recList = rootView.findViewById(R.id.cardList);
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        RecyclerView.ItemAnimator animator = recList.getItemAnimator();
        // With a zero change duration, the once-per-second update of row 0 is not animated.
        animator.setChangeDuration(0);
        // last 30 days, monthData created; today's last reading is reset first, as on a new day,
        // because createList restarts the totals that todayData subtracts it from.
        today_wifi = Double.MIN_VALUE;
        today_mobile = Double.MIN_VALUE;
        monthData = createList(30);
        dataAdapter = new DataAdapter(getActivity(), monthData);

        recList.setAdapter(dataAdapter);
        totalData();
        liveData();


    }
    // live data update by calling this func
    public void liveData()
    {
        dataUpdate = new Thread(new DataUpdateRunnable());
        dataUpdate.setName("started");
        dataUpdate.start();
    }
    class DataUpdateRunnable implements Runnable
    {

        @Override
        public void run()
        {
            // The loop stops only when onPause renames this thread to "stopped", so it can run up
            // to one more second after the pause.
            while (!Thread.currentThread().getName().equals("stopped"))
            {
                // Its own format, since the main thread formats dates with SDF at the same time.
                final String temp_today = new SimpleDateFormat("MMM dd, yyyy").format(Calendar.getInstance().getTime());
                // Views are touched only inside the posted Runnable, which runs on the looper of
                // the thread that created vHandler, not on this worker thread.
                vHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh still queued when the fragment is removed has no activity.
                        if (!isAdded()) return;
                        // if day's count is equal temp_today variable then set
                        // to first element
                        if(temp_today.equals(today_date))
                        {
                            monthData.set(0, todayData());
                            dataAdapter.notifyItemChanged(0);
                            Log.e("datechange", temp_today);
                        }else  // call month data again to update
                        {
                            // These must be reset before createList, because todayData subtracts
                            // them from the new totals; otherwise the last reading from the
                            // previous day would be subtracted again.
                            today_wifi = Double.MIN_VALUE;
                            today_mobile = Double.MIN_VALUE;
                            monthData = createList(30);
                            dataAdapter.dataList = monthData;
                            dataAdapter.notifyDataSetChanged();

                            monthData.set(0, todayData());
                            dataAdapter.notifyItemChanged(0);
                        }
                        // total data to be updated
                        totalData();
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // create list of 30 days data
    public List<DataInfo> createList(int size)
    {
        List<DataInfo> result  = new ArrayList<DataInfo>();
        String date = null;
        // The totals restart here; todayData for row 0 adds today's usage, and each stored day is
        // added in the loop.
        total_wifi = Double.MIN_VALUE;
        total_mobile = Double.MIN_VALUE;
        List<String> s;
        SharedPreferences myPrefs = getActivity().getSharedPreferences("monthdata", Context.MODE_PRIVATE);
        double wifi = 0, mobile = 0, total = 0;
        for(int i=1; i<=size; i++)
        {
            if(i == 1) result.add(todayData());
            else
            {
                // retriving data's day by getting date
                Calendar calendar = Calendar.getInstance();
                // Row i is (i-1) days back, so i=2 is yesterday and i=30 is 29 days ago.
                calendar.add(Calendar.DATE, 1-i);
                date = SDF.format(calendar.getTime());

                s = new ArrayList<>();

                // if day does not exist in sharedpreference then default data are added to array list
                if(myPrefs.contains(date))
                {
                    // reatriving data before formating from sharedpreference
                    try {
                        JSONObject saveDayResult = new JSONObject(myPrefs.getString(date, null)); // last day's date
                        wifi = Long.parseLong(saveDayResult.getString("WIFI_DATA"));
                        // Stored values are byte counts and are turned into MB. For example,
                        // 20001812 bytes is about 19.07 MB.
                        wifi = wifi/(1024*1024);
                        mobile = Long.parseLong(saveDayResult.getString("MOBILE_DATA"));
                        mobile = mobile/(1024*1024);
                        total = wifi + mobile;
                        // formating data
                        s = dataFormate(wifi, mobile, total);
                        total_wifi += wifi;
                        total_mobile += mobile;
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                else
                {
                    s = dataFormate(Double.MIN_VALUE, Double.MIN_VALUE, Double.MIN_VALUE);
                }
                DataInfo dataInfo = new DataInfo();
                dataInfo.date = date;
                dataInfo.wifi = s.get(0);
                dataInfo.mobile = s.get(1);
                dataInfo.total = s.get(2);
                result.add(dataInfo);
            }
        }
        return result;
    }
    // get today's data from shared preference
    public DataInfo todayData()
    {
        List <String> s = new ArrayList<>();

        String date = SDF.format(Calendar.getInstance().getTime());

        today_date = date;
        double wifi = Double.MIN_VALUE, mobile = Double.MIN_VALUE, total;
        try {
            SharedPreferences timedata = getActivity().getSharedPreferences("todaydata", Context.MODE_PRIVATE);
            // Today's counters are bytes in "todaydata"; a missing key reads as 0.
            wifi = timedata.getLong("WIFI_DATA", 0);
            wifi = wifi/(1024.0*1024.0);
            mobile = timedata.getLong("MOBILE_DATA", 0);
            mobile = mobile/(1024.0*1024.0);
        }catch(Exception e)
        {
            e.printStackTrace();
            Log.e("crashed", "hello");
        }
        total = wifi+mobile;
        s = dataFormate(wifi, mobile, total);

        // represent month's data depend on data updation
        total_wifi += wifi-today_wifi;
        total_mobile += mobile-today_mobile;

        //updating today_wifi and today_mobile
        today_wifi = wifi;
        today_mobile = mobile;

        DataInfo dataInfo = new DataInfo();
        dataInfo.date = "Today";
        dataInfo.wifi = s.get(0);
        dataInfo.mobile = s.get(1);
        dataInfo.total = s.get(2);
        return dataInfo;
    }
    // total data from 30 days sharedpreference
    public void totalData()
    {
        List<String> s = dataFormate(total_wifi, total_mobile, total_wifi+total_mobile);
        wTotal.setText(s.get(0));
        mTotal.setText(s.get(1));
        tTotal.setText(s.get(2));
    }
    //format the data
    public List<String> dataFormate(double wifi, double mobile, double total)
    {
        // Values are in MB and become GB from 1024 MB on, with at most two decimals. For example,
        // 1536 gives "1.5 GB". Callers read index 0 as wifi, index 1 as mobile and index 2 as
        // total.
        List<String> s = new ArrayList<>();
        if (wifi<1024)
        {
            s.add(df.format(wifi)+MEGABYTE);
        }
        else
        {
            s.add(df.format(wifi/1024)+GIGABYTE);
        }
        if (mobile<1024)
        {
            s.add(df.format(mobile)+MEGABYTE);
        }
        else
        {
            s.add(df.format(mobile/1024)+GIGABYTE);
        }
        if (total<1024)
        {
            s.add(df.format(total)+MEGABYTE);
        }
        else
        {
            s.add(df.format(total/1024)+GIGABYTE);
        }
        return s;
    }

    // to clear shared preferences
    @SuppressLint("WrongConstant")
    void clearExtraData()
    {
        SharedPreferences myPrefs;
        myPrefs = getActivity().getSharedPreferences("monthdata", Context.MODE_PRIVATE);

        String date="";
        SharedPreferences.Editor shareEditor = myPrefs.edit();
        // This removes the entries for days 39 to 999 back and commits them all in one apply.
        for(int i=40; i<=1000; i++)
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1-i);
            date = SDF.format(calendar.getTime());
            if(myPrefs.contains(date))
                shareEditor.remove(date);
        }
        shareEditor.apply();
    }
    // add data into shared preferences for testing
    public void sharedPref()
    {
        int wifiData = 10000906;
        int mobileData = 40005002;
        SharedPreferences myPrefs = getActivity().getSharedPreferences("monthdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEditor = myPrefs.edit();
        // All stored days are cleared first, so only the generated entries remain.
        shareEditor.clear();
        String date;
        JSONObject savedayObject;
        for(int i=1; i<=30; i++)
        {
            // Only even i are written, so the days 1, 3, 5 up to 29 back get data and the others
            // show the default.
            if(i%2 == 1) continue;
            else
            {
                final Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1-i);
                try {
                    date = SDF.format(calendar.getTime());
                    savedayObject = new JSONObject();
                    // These products stay within int range. At i=30 they are 300027180 and
                    // 1200150060, both below 2147483647.
                    savedayObject.put("WIFI_DATA", wifiData*i);
                    savedayObject.put("MOBILE_DATA", mobileData*i);
                    shareEditor.putString(date, savedayObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        shareEditor.apply();
    }
    // when fragment is not visible to user
    @Override
    public void onPause() {
        super.onPause();
        dataUpdate.setName("stopped");
    }
    @Override
    public void onResume() {
        super.onResume();
        // A thread still sleeping in its loop keeps running under the new name; a new thread is
        // started only once the previous one has ended. dataUpdate is set by init, which runs in
        // onCreateView.
        if(dataUpdate != null && !dataUpdate.isAlive()) {
            DataService.notification_status = true;
            dataUpdate.setName("started");
            liveData();
        } else if (dataUpdate != null) {
            dataUpdate.setName("started");
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onStop()
    {
        super.onStop();

    }

}
