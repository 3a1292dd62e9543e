/*
 * Shows one list row per AppInfo with icon, name, package, total, download and upload amounts and
 * two weighted bars, formatted by Tools.getFormatedUsageForSmallStatisticsmonth. The caller's list
 * is held by reference and read by position in getCount, getItem and getView, so it must be
 * non-null. Rows are recycled through a ViewHolder kept in the view's tag, so child lookups happen
 * only on inflation. Each displayed value and each bar weight is also written to the debug log.
 */
package internet.speed.meter.data.monitor.usage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import internet.speed.meter.data.monitor.R;
import internet.speed.meter.data.monitor.Tools;

import java.util.List;

public class AppsUsedTrafficMonthListAdapter extends BaseAdapter {

	Context        context;
	List<AppInfo > appInfos;

	public AppsUsedTrafficMonthListAdapter(Context context, List<AppInfo> appInfos) {

		this.context  = context;
		this.appInfos = appInfos;

	}

	/**
	 * Replaces the list reference only, and the caller must call notifyDataSetChanged for the list
	 * to redraw.
	 */
	public void refreshApkInfoList(List<AppInfo> apkInfoList)
	{
		this.appInfos = apkInfoList;

	}


	@Override
	public int getCount() {

		return appInfos.size();
	}

	@Override
	public Object getItem(int position) {

		return appInfos.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Position doubles as the id, so ids track positions rather than apps.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A new row is inflated only when the list offers none to reuse, and its children are
		// cached once in the holder.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.apps_usage_list_view_item, null,false);

			holder = new ViewHolder();

			holder.appIcon = convertView.findViewById(R.id.app_item_icon);
			holder.appNameTextView = convertView.findViewById(R.id.app_item_name);
			holder.packageNameTextView = convertView.findViewById(R.id.app_item_package_name);

			holder.appTotalTrafficTextView = convertView.findViewById(R.id.app_item_total_text_view);
			holder.downloadView  = convertView.findViewById(R.id.app_item_download_view);
			holder.uploadView    = convertView.findViewById(R.id.app_item_upload_view);

			holder.appDownloadedTrafficTextView  = convertView.findViewById(R.id.app_item_download_text_view);
			holder.appUploadedTrafficTextView    = convertView.findViewById(R.id.app_item_upload_text_view);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


		AppInfo appInfo = (AppInfo) this.getItem(position);

		holder.appNameTextView.setText(appInfo.appName);
		holder.packageNameTextView.setText(appInfo.appPackageName);

		try {
			// If the package is not installed, NameNotFoundException is caught and the default
			// icon is used.
			Drawable icon = context.getPackageManager().getApplicationIcon(appInfo.appPackageName);

			holder.appIcon.setImageDrawable(icon);

		} catch (PackageManager.NameNotFoundException e) {
			holder.appIcon.setImageResource(R.drawable.app_load_default_icon);
		}

		// Download plus upload is summed as a double and truncated to long, so 700.5 + 300.8 =
		// 1001.3 is formatted as 1001.
		holder.appTotalTrafficTextView.setText(context.getResources().getString(R.string.total)+" "+Tools.getFormatedUsageForSmallStatisticsmonth((long)(appInfo.downloadSize+appInfo.uploadSize)));
		// Repeats the same formatting call to log it under the tag TOTAL, and the DOWNLOAD, UPLOAD
		// and weight tags below follow the same pattern.
		Log.d("TOTAL",""+Tools.getFormatedUsageForSmallStatisticsmonth((long)(appInfo.downloadSize+appInfo.uploadSize)));
		holder.appDownloadedTrafficTextView.setText("Download: "+Tools.getFormatedUsageForSmallStatisticsmonth((long)appInfo.downloadSize));
		Log.d("DOWNLOAD",""+Tools.getFormatedUsageForSmallStatisticsmonth((long)appInfo.downloadSize));
		holder.appUploadedTrafficTextView.setText("Upload: "+Tools.getFormatedUsageForSmallStatisticsmonth((long)appInfo.uploadSize));
		Log.d("UPLOAD",""+Tools.getFormatedUsageForSmallStatisticsmonth((long)appInfo.uploadSize));

		// Bar widths are proportional to the download and upload amounts
		LinearLayout.LayoutParams downloadLayout = (LinearLayout.LayoutParams)holder.downloadView.getLayoutParams();
		// The amount is truncated to long and then widened to the float weight, so 2500.9 becomes
		// 2500.0. Download 2500 against upload 500 yields a 5:1 split.
		downloadLayout.weight = (long)(appInfo.downloadSize);

		Log.d("DOWNLOAD_WEIGHT",""+(long)(appInfo.downloadSize));

		LinearLayout.LayoutParams uploadLayout = (LinearLayout.LayoutParams)holder.uploadView.getLayoutParams();
		uploadLayout.weight = (long)(appInfo.uploadSize);

		Log.d("UPLOAD_WEIGHT",""+(long)(appInfo.uploadSize));

		return convertView;
	}

	/**
	 * Holds the row's child views so recycled rows skip findViewById.
	 */
	private static class ViewHolder
	{
		ImageView  appIcon;
		TextView   appNameTextView;
		TextView   packageNameTextView;
		View       downloadView;
		View       uploadView;

		TextView   appTotalTrafficTextView;
		TextView   appDownloadedTrafficTextView;
		TextView   appUploadedTrafficTextView;
	}

}
