/*
 * Fragment that lists apps ranked by network traffic. When its view is created, it treats each
 * entry of /proc/uid_stat as a UID and resolves a package name and label for it through
 * PackageManager. Each AppInfo record gets download and upload counts from the TrafficStats
 * wrappers in AppTrafficStats. The records are sorted by total bytes, largest first, and handed to
 * AppsUsedTrafficListAdapter for the ListView. mPackageManager is set in onCreateView before
 * getAppUsage uses it.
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
import internet.speed.meter.data.monitor.usage.AppsUsedTrafficListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApplicationUsage extends Fragment implements View.OnClickListener {
    private PackageManager mPackageManager;
    int uid=0;
    ImageView exit_view;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.apps_usage,container,false);
        mPackageManager = getContext().getPackageManager();
        exit_view = rootView.findViewById(R.id.exit_view);
        ListView appList = rootView.findViewById(R.id.apps_list_view);
        // The list is built once here, synchronously on view creation, so the rows reflect the
        // counters at that moment only.
        appList.setAdapter(new AppsUsedTrafficListAdapter(getContext(),getAppUsage()));
       return rootView;
    }
    private List<AppInfo> getAppUsage(){
        File uidDir = new File("/proc/uid_stat");
        List<AppInfo> appsInfo = new ArrayList<>();

       if (uidDir.list()!=null){
           for (String uidFileName: uidDir.list()) {
               // An entry name that is not a number falls back to UID 0 rather than being skipped,
               // so it still produces a row.
               int uid = 0;
               try {
                   uid = Integer.parseInt(uidFileName);
               }catch(NumberFormatException e){
                   uid = 0;
               }

               AppInfo appInfo = new AppInfo();
               appInfo.uid = uid;
               String packageName = mPackageManager.getNameForUid(uid);
               appInfo.appPackageName = packageName;
               String appName;
               try {
                   appName = mPackageManager.getApplicationLabel(
                       mPackageManager.getApplicationInfo(appInfo.appPackageName, 0)).toString();
               } catch (PackageManager.NameNotFoundException e) {
                   // An unresolvable package keeps its traffic counts and is labelled "Unknown".
                   appName = "Unknown";
               }
               appInfo.appName = appName;


               appInfo.downloadSize =AppTrafficStats.getPackageRxBytes(uid);
               appInfo.uploadSize = AppTrafficStats.getPackageTxBytes(uid);
               appsInfo.add(appInfo);
           }
           // Sorting happens only when the directory could be listed; otherwise the empty list is
           // returned.
           Collections.sort(appsInfo, new TotalTrafficComparator());
       }
        return appsInfo;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.exit_view: break;
        }
    }
    /**
     * Orders by upload plus download, descending: totals of 300 and 100 give -1, so the 300-byte
     * app comes first, and equal totals give 0.
     */
    class TotalTrafficComparator implements Comparator<AppInfo> {

        @Override
        public int compare(AppInfo appInfo1, AppInfo appInfo2) {
            if ((appInfo1.uploadSize + appInfo1.downloadSize) > (appInfo2.uploadSize + appInfo2.downloadSize)){
                return -1;
            }
            if ((appInfo1.uploadSize + appInfo1.downloadSize) < (appInfo2.uploadSize + appInfo2.downloadSize)) {
                return 1;
            }
            return 0;
        }
    }
}
