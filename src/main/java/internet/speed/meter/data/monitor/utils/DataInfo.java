/*
 * A plain holder of usage text fields (date, total, wifi, mobile) and a package-private Context,
 * with no behaviour.
 */
package internet.speed.meter.data.monitor.utils;

import android.content.Context;

public class DataInfo {
    public String date;
    public String total;
    Context context;
    public String wifi;
    public  String mobile;
}
