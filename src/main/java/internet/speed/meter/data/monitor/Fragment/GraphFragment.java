/*
 * Shows a live line chart of download and upload speed, plus text readouts of the current rates,
 * all read from the shared lists and values in StoredData. onCreateView binds the views and calls
 * init, which builds the first chart through setGraph and then starts a worker thread through
 * liveData. That thread posts a refresh to vHandler once a second. Each refresh runs addDataSet,
 * which rebuilds both data sets from index iStart on, rescales the axes to the peak and updates
 * the readouts through setSpeed. The thread's name is the shared stop flag: onPause sets it to
 * "stopped", and onResume sets it back to "started" or starts a new thread if the old one has
 * ended.
 */
package internet.speed.meter.data.monitor.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.reflect.TypeToken;

import internet.speed.meter.data.monitor.IAxisValueFormatter;
import internet.speed.meter.data.monitor.R;
import internet.speed.meter.data.monitor.objects.AdsData;
import internet.speed.meter.data.monitor.service.DataService;
import internet.speed.meter.data.monitor.utils.ConnectionDetector;
import internet.speed.meter.data.monitor.utils.StoredData;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GraphFragment extends Fragment {

    private final SimpleDateFormat SDF = new SimpleDateFormat("MMM dd, yyyy");
    /**
     * Captures the generic type List<AdsData> as a TypeToken, which a plain class literal cannot
     * express because of type erasure.
     */
    final Type type = new AdsDataListToken().getType();
    private final DecimalFormat df = new DecimalFormat("#.##");
    ConnectionDetector cd;
    LineChart mChart;
    ArrayList<AdsData> adsDataArrayList;
    protected List<Long> dList;
    protected List<Long> uList;
    protected ArrayList<Float> mDownload;
    protected ArrayList<Float> mUpload;
    private TextView dSpeed;
    private TextView uSpeed;
    private Thread dataUpdate;
    private ArrayList<Entry> e1;
    private ArrayList<Entry> e2;
    private TextView xAxisValue;
    /**
     * First sample index plotted, since each entry's x is i - iStart; a list of 300 samples gives
     * x from 0 to 59, the span that xAxisMax fixes. XAxisTimeFormatter also picks its label table
     * by whether this is zero.
     */
    private int iStart = 240;
    Boolean isInternetPresent = false;
    /**
     * Label table for XAxisTimeFormatter when iStart is 0, read at index ceil(value / 180); the
     * repeated last entry keeps index 11 in range.
     */
    protected String[] mTime = {"30", "27", "24", "21", "18",
            "15", "12", "9", "6", "3",
            "0", "0"};
    /**
     * Label table used when iStart is non-zero, read at index ceil(value / 6), so x 0 reads "60",
     * x 6 reads "54" and x 59 reads index ceil(9.83) = 10, "0".
     */
    protected String[] sTime = {"60", "54", "48", "42", "36",
            "30", "24", "18", "12", "6",
            "0", "0"};
    /**
     * Created along with the fragment, so it is bound to that thread's looper; the worker posts
     * refreshes here so that chart and text view changes run on that thread, not on the worker.
     */
    private Handler vHandler = new Handler();

    /**
     * Right edge of the x axis, set on each refresh, matching the x that sample index iStart + 59
     * produces.
     */
    private float xAxisMax = 59f;

    /**
     * The readouts hold a single space until the first refresh's setSpeed fills them, and init
     * must run after mChart is found because setGraph configures it directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_graph, container, false);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        dSpeed = view.findViewById(R.id.text_download);
        uSpeed = view.findViewById(R.id.text_upload);
        dSpeed.setText(" ");
        uSpeed.setText(" ");
        mChart = view.findViewById(R.id.lineChart);
        mDownload = new ArrayList<>();
        mUpload = new ArrayList<>();
        xAxisValue = view.findViewById(R.id.id_xaxisValue);
        xAxisValue.setText("← Seconds →");
        init();
        return view;
    }

    /**
     * Order matters: setGraph puts data on the chart first, because addDataSet skips its work
     * while the chart has no data.
     */
    public void init() {
        setGraph();
        liveData();
    }

    public void liveData() {
        dataUpdate = new Thread(new DataUpdateRunnable());
        // The loop only checks for "stopped", so this name just marks the running state that
        // onResume also restores.
        dataUpdate.setName("started");
        dataUpdate.start();
    }

    /**
     * Refreshes the chart once per second until the thread is renamed to "stopped".
     */
    class DataUpdateRunnable implements Runnable {
        @Override
        public void run() {
            // Reads the running thread's own name, so a loop replaced by a newer thread still ends
            // within about one second of onPause renaming it.
            while (!Thread.currentThread().getName().equals("stopped")) {
                // Only posts; the drawing happens on the handler's thread, so the worker never
                // touches views itself.
                vHandler.post(new AddDataSetRunnable());
                // An interrupt is caught and the loop goes on, so interrupting does not end it;
                // only the name check does.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        class AddDataSetRunnable implements Runnable {
            @Override
            public void run() {
                // A refresh still queued when the fragment is removed has no activity to draw with.
                if (isAdded()) addDataSet();
            }
        }
    }

    /**
     * Each byte count is divided by 1024 to get KB/s. The plotted y is truncated to an int while
     * mMax keeps the fraction, so a 1536-byte sample plots at 1 but sets mMax to 1.5. The limit
     * line here is always labelled in KB/s, and no axis maxima are set until addDataSet runs.
     */
    private void setGraph() {

        dList = StoredData.downloadList;
        uList = StoredData.uploadList;
        float downloadF;
        float uploadF;

        e1 = new ArrayList<>();
        e2 = new ArrayList<>();
        float mMax = 0;
        // uList is read at the same index as dList, so the upload list must be at least as long as
        // the download list; if dList holds no more than iStart entries, nothing is added and mMax
        // stays 0.
        for (int i = iStart; i < dList.size(); i++) {
            downloadF = dList.get(i) / 1024f;
            uploadF = uList.get(i) / 1024f;
            e1.add(new Entry((i - iStart), (int) downloadF));
            e2.add(new Entry((i - iStart), (int) uploadF));
            if (mMax < downloadF)
                mMax = downloadF;
            if (mMax < uploadF)
                mMax = uploadF;
        }
        int axisFlag = mMax < 256 ? -1 : mMax == 256 ? 0 : 1;

        LineDataSet d1 = new LineDataSet(e1, "");
        LineDataSet d2 = new LineDataSet(e2, "");

        d1.enableDashedLine(10f, 5f, 0f);
        d1.enableDashedHighlightLine(10f, 5f, 0f);
        d1.setColor(getResources().getColor(R.color.primary_dark_green));
        d1.setLineWidth(1f);
        d1.setCircleRadius(3f);
        d1.setDrawCircles(false);
        d1.setDrawCircleHole(false);
        d1.setValueTextSize(9f);
        d1.setDrawFilled(true);
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_download);
            d1.setFillDrawable(drawable);
        } else {
            d1.setFillColor(getResources().getColor(R.color.primary_dark_green));
        }
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);

        d2.enableDashedLine(10f, 5f, 0f);
        d2.enableDashedHighlightLine(10f, 5f, 0f);
        d2.setColor(Color.RED);
        d2.setLineWidth(1f);
        d2.setCircleRadius(3f);
        d2.setDrawCircles(false);
        d2.setDrawCircleHole(false);
        d2.setValueTextSize(9f);
        d2.setDrawFilled(true);
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_upload);
            d2.setFillDrawable(drawable);
        } else {
            d2.setFillColor(Color.RED);
        }
        d2.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<String> labels = new ArrayList<>();
        labels.add("d2");
        labels.add("d1");

        // Putting this data on the chart below is what lets addDataSet's non-null check pass on
        // the first tick.
        LineData data = new LineData(labels);
        LimitLine ll1 = new LimitLine(mMax, df.format(mMax) + " KB/s");
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll1.setTextSize(12f);
        ll1.setTypeface(Typeface.DEFAULT);

        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(getResources().getColor(R.color.textColor2));
        xAxis.setDrawLabels(true);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.enableGridDashedLine(5f, 5f, 1f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(9, true);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(getResources().getColor(R.color.textColor2));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(true);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setLabelCount(9, true);
        rightAxis.setTextSize(12f);
        rightAxis.setTextColor(getResources().getColor(R.color.textColor2));
        rightAxis.setDrawGridLines(false);

        // set data
        mChart.setData(data);
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(Color.rgb(230, 230, 230));
        mChart.setTouchEnabled(true);

        // no description text
        mChart.setDescription(null);
    }

    /**
     * Runs once per tick on the handler's thread. It rebuilds both sets from the current
     * StoredData lists, refreshes the text readouts, picks a left-axis maximum from the peak and
     * swaps the new sets into the chart's existing LineData.
     */
    private void addDataSet() {
        LineData data = mChart.getData();
        float downloadF;
        float uploadF;

        // Nothing happens until setGraph has put data on the chart.
        if (data != null) {
            dList = StoredData.downloadList;
            uList = StoredData.uploadList;

            e1 = new ArrayList<>();
            e2 = new ArrayList<>();
            setSpeed();
            float ll1f;
            float mMax = 0;
            for (int i = iStart; i < dList.size(); i++) {
                downloadF = dList.get(i) / 1024f;
                uploadF = uList.get(i) / 1024f;
                e1.add(new Entry((i - iStart), (int) downloadF));
                e2.add(new Entry((i - iStart), (int) uploadF));
                if (mMax < downloadF)
                    mMax = downloadF;
                if (mMax < uploadF)
                    mMax = uploadF;
            }

            String mMaxUnit;
            // value shown in the limit line label, in the unit of mMaxUnit
            float mMaxLabel;


            // Picks a left-axis maximum in KB/s that leaves headroom over the peak; most upper
            // bounds are 7/8 of the chosen maximum (224 of 256, 896 of 1024, 1792 of 2048 and so
            // on). From 1024 KB/s up the label switches to MB/s, so a peak of 1500 falls below
            // 1792 and gives an axis maximum of 2048 and the label 1500 / 1024 = "1.46 MB/s".
            if (mMax <= 224) {
                ll1f = 256f;
                mMaxLabel = mMax;
                mMaxUnit = " KB/s";
            } else if (mMax <= 256) {
                ll1f = 512f;
                mMaxLabel = mMax;
                mMaxUnit = " KB/s";
            } else if (mMax <= 896) {
                ll1f = 1024f;
                mMaxLabel = mMax;
                mMaxUnit = " KB/s";
            } else if (mMax < 1024) {
                mMaxUnit = " KB/s";
                ll1f = 2048f;
                mMaxLabel = mMax;
            } else if (mMax < 1792) {
                mMaxUnit = " MB/s";
                ll1f = 2048f;
                mMaxLabel = mMax / 1024f;
            } else if (mMax < 3584) {
                mMaxUnit = " MB/s";
                ll1f = 4096f;
                mMaxLabel = mMax / 1024f;
            } else if (mMax < 7168) {
                mMaxUnit = " MB/s";
                ll1f = 8192f;
                mMaxLabel = mMax / 1024f;
            } else if (mMax < 14336) {
                mMaxUnit = " MB/s";
                ll1f = 16384f;
                mMaxLabel = mMax / 1024f;
            } else {
                mMaxUnit = " MB/s";
                ll1f = 32768f;
                mMaxLabel = mMax / 1024f;
            }

            LineDataSet d1 = new LineDataSet(e1, "");
            LineDataSet d2 = new LineDataSet(e2, "");

            d1.enableDashedLine(10f, 5f, 0f);
            d1.enableDashedHighlightLine(10f, 5f, 0f);
            d1.setColor(getActivity().getResources().getColor(R.color.primary_dark_green));
            d1.setLineWidth(1f);
            d1.setCircleRadius(3f);
            d1.setDrawCircles(false);
            d1.setDrawCircleHole(false);
            d1.setValueTextSize(9f);
            d1.setDrawFilled(true);
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_download);
                d1.setFillDrawable(drawable);
            } else {
                d1.setFillColor(getResources().getColor(R.color.primary_dark_green));
            }
            // Replaces the 9f set above, so download values use larger text than upload values.
            d1.setValueTextSize(15f);
            d1.setAxisDependency(YAxis.AxisDependency.LEFT);

            d2.enableDashedLine(10f, 5f, 0f);
            d2.enableDashedHighlightLine(10f, 5f, 0f);
            d2.setColor(Color.RED);
            d2.setLineWidth(1f);
            d2.setCircleRadius(3f);
            d2.setDrawCircles(false);
            d2.setDrawCircleHole(false);
            d2.setValueTextSize(9f);
            d2.setDrawFilled(true);
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_upload);
                d2.setFillDrawable(drawable);
            } else {
                d2.setFillColor(Color.RED);
            }
            d2.setAxisDependency(YAxis.AxisDependency.LEFT);

            // The line sits at the peak in KB/s on the left axis, while its label uses the unit
            // chosen above.
            LimitLine ll1 = new LimitLine(mMax, df.format(mMaxLabel) + mMaxUnit);
            ll1.setLineWidth(1f);
            ll1.enableDashedLine(10f, 10f, 0f);
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            ll1.setTextSize(12f);
            ll1.setLineColor(Color.rgb(51, 153, 51));
            ll1.setTypeface(Typeface.DEFAULT);

            XAxis xAxis = mChart.getXAxis();
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawAxisLine(true);
            // A fixed x range from 0 to xAxisMax keeps the window width steady while the sample
            // count changes.
            xAxis.setAxisMinValue(0f);
            xAxis.setAxisMaxValue(xAxisMax);
            xAxis.setDrawLabels(true);
            xAxis.setTextColor(getResources().getColor(R.color.textColor2));
            xAxis.setTypeface(Typeface.DEFAULT);
            xAxis.enableGridDashedLine(5f, 5f, 1f);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setLabelCount(9, true);
            leftAxis.setAxisMaxValue(ll1f);
            leftAxis.setTextColor(getResources().getColor(R.color.textColor2));
            leftAxis.setMinWidth(0f);
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(ll1);
            leftAxis.setDrawLimitLinesBehindData(true);

            mChart.getAxisRight().setEnabled(true);
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setLabelCount(9, true);
            // The right axis is the left maximum divided by 1024, so it reads the same lines in
            // MB/s; a left maximum of 2048 gives 2 on the right.
            rightAxis.setAxisMaxValue(ll1f / 1024f);
            rightAxis.setAxisMinValue(0f);
            rightAxis.setTextColor(getResources().getColor(R.color.textColor2));
            rightAxis.enableGridDashedLine(10f, 10f, 0f);
            rightAxis.setDrawGridLines(false);


            data.removeDataSet(0);
            data.removeDataSet(1);
            data.clearValues();
            // The upload set goes in before the download set, so d2 comes before d1 in the data's
            // set order.
            data.addDataSet(d2);
            data.addDataSet(d1);

            Legend legend = mChart.getLegend();
            legend.setTextSize(10f);
            legend.setTypeface(Typeface.DEFAULT);
            legend.setForm(Legend.LegendForm.LINE);
            // notifyDataSetChanged makes the chart recompute from the changed sets and axes before
            // invalidate redraws it.
            mChart.setData(data);
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        }
    }

    /**
     * Formats StoredData.downloadSpeed and uploadSpeed, both byte counts per second, into the two
     * readouts. The KB/s branch divides as longs before formatting, so 1536 shows as "1 KB/s"; the
     * MB/s branch divides as a double, so 1572864 shows as "1.5 MB/s".
     */
    public void setSpeed() {
        String downloadTime = " ";
        String uploadTime = " ";
        Long download = StoredData.downloadSpeed;
        Long upload = StoredData.uploadSpeed;
        // Below 1024 the raw byte count is shown without formatting, for example "512 B/s".
        if (download < 1024L) {
            downloadTime = download + " B/s";
        } else if (download < 1048576L) {
            downloadTime = df.format(download / 1024L) + " KB/s";
        } else if (download >= 1048576L) {
            downloadTime = df.format(download / (double) 1048576L) + " MB/s";
        }
        if (upload < 1024L) {
            uploadTime = upload + " B/s";
        } else if (upload < 1048576L) {
            uploadTime = df.format(upload / 1024L) + " KB/s";
        } else if (upload >= 1048576L) {
            uploadTime = df.format(upload / (double) 1048576L) + " MB/s";
        }
        this.dSpeed.setText(downloadTime);
        this.uSpeed.setText(uploadTime);
        this.dSpeed.setTextSize(14f);
        this.uSpeed.setTextSize(14f);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only renames the thread: the loop sees the name on its next check, about a second later
        // at most, and a refresh already posted still runs, guarded by isAdded.
        dataUpdate.setName("stopped");
    }

    /**
     * Maps an x value to a countdown label from sTime or mTime, depending on iStart; with iStart
     * non-zero, x values from 0 to 66 stay within the 12 entries.
     */
    class XAxisTimeFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return iStart != 0 ? sTime[(int) Math.ceil(value / 6f)] : mTime[(int) Math.ceil(value / 180f)];
        }
    }

    /**
     * dataUpdate is null only before the first onCreateView. After a pause and resume within one
     * second, the loop may not yet have seen "stopped", and renaming it back to "started" keeps it
     * running without a second thread; only a thread that has already ended is replaced through
     * liveData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataUpdate != null) {
            DataService.notification_status = true;
            dataUpdate.setName("started");
            if (!dataUpdate.isAlive())
                liveData();
        }
    }

    /**
     * These lifecycle overrides only call super, and the update thread is stopped in onPause, not
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Generating token for JSON Array
     */
    class AdsDataListToken extends TypeToken<List<AdsData>> {}

}
