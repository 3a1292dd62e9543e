/*
 * Plain data holder for one app's network traffic: name, package name, uid and download, upload
 * and total amounts. The list adapters read its public fields directly rather than through the
 * getters and setters.
 */
package internet.speed.meter.data.monitor.usage;

public class AppInfo {
	public String  appName;
	public String   appPackageName;
	public double   downloadSize;
	public long   totalSize;
	public int uid;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public double getDownloadSize() {
		return downloadSize;
	}

	/**
	 * The setter takes a long, which Java widens into the double field. The getter hands back that
	 * double, and the upload pair works the same way.
	 */
	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public double getUploadSize() {
		return uploadSize;
	}

	public void setUploadSize(long uploadSize) {
		this.uploadSize = uploadSize;
	}

	public double   uploadSize;

}
