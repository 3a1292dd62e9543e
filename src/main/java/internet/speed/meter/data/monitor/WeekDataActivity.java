/*
 * A fragment that lists per-app network traffic, heaviest first. Each numeric entry under
 * /proc/uid_stat is taken as a uid. The PackageManager turns it into a package name and a label,
 * and AppTrafficStats supplies its received and sent bytes. The resulting AppInfo list is sorted
 * by TrafficTotalComparator and handed to AppsUsedTrafficTotalListAdapter when the view is
 * created.
 */
package internet.speed.meter.data.monitor;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import internet.speed.meter.data.monitor.usage.AppInfo;
import internet.speed.meter.data.monitor.usage.AppsUsedTrafficTotalListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeekDataActivity extends Fragment implements View.OnClickListener {

    ImageView exit_view;
    int uid = 0;
    private PackageManager mPackageManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.apps_usage, container, false);

        mPackageManager = getContext().getPackageManager();
        exit_view = root.findViewById(R.id.exit_view);

        ListView listView = root.findViewById(R.id.apps_list_view);
        listView.setAdapter(new AppsUsedTrafficTotalListAdapter(getContext(), getAppUsage()));

        return root;

    }

    private List<AppInfo> getAppUsage() {
        List<AppInfo> appInfoList = new ArrayList<>();
        File file = new File("/proc/uid_stat");
        String[] files = file.list();
        // If the directory can't be listed, an empty list is shown.
        if (files != null) {
            for (String uid_str : files) {
                int uid = 0;
                try {
                    // A name that isn't a number leaves uid at 0 rather than skipping the entry.
                    uid = Integer.parseInt(uid_str);
                } catch (NumberFormatException ignored) {

                }

                AppInfo appInfo = new AppInfo();
                appInfo.uid = uid;
                appInfo.appPackageName = mPackageManager.getNameForUid(uid);
                String name = "Unknown";
                try {
                    // When the uid's name isn't an installed package, the lookup throws and the
                    // label stays "Unknown".
                    name = mPackageManager.getApplicationLabel(mPackageManager.getApplicationInfo(appInfo.appPackageName, 0)).toString();

                } catch (PackageManager.NameNotFoundException ex) {
                    // name remains "Unknown"
                }
                appInfo.appName = name;

                appInfo.downloadSize = AppTrafficStats.getPackageRxBytes(uid);
                appInfo.uploadSize = AppTrafficStats.getPackageTxBytes(uid);


                appInfoList.add(appInfo);
            }
            Collections.sort(appInfoList, new TrafficTotalComparator());
        }
        return appInfoList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.exit_view:

                break;

        }
    }

    /**
     * Orders by upload plus download, largest first: a total of 300 sorts before 200, and equal
     * totals keep no set order between them.
     */
    class TrafficTotalComparator implements Comparator<AppInfo> {

        @Override
        public int compare(AppInfo info1, AppInfo info2) {
            if ((info1.uploadSize + info1.downloadSize) > (info2.uploadSize + info2.downloadSize)) {
                return -1;
            } else if ((info1.uploadSize + info1.downloadSize) < (info2.uploadSize + info2.downloadSize)) {
                return 1;
            } else
                return 0;
        }
    }
}
