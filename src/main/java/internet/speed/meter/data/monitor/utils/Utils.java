/*
 * Saves and reads boolean notification switches, one per key, in the private preferences file
 * named by Constant.SHARED_PREFS. EnableNotification writes a switch and isEnabledNotification
 * reads it back.
 */
package internet.speed.meter.data.monitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {
    /**
     * The key names the preference. commit writes synchronously, blocking the caller.
     */
    public static void EnableNotification(Context context,String key,boolean value){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * An unset key reads as true, so a switch counts as on until EnableNotification stores false
     * for it.
     */
    public static boolean isEnabledNotification(Context context,String key){
        SharedPreferences preferences = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,true);
    }
}
