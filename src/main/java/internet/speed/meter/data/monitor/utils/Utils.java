package internet.speed.meter.data.monitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {
    /**
     * The view string is the preference key. commit writes synchronously, blocking the caller.
     */
    public static void EnableNotification(Context context,String view,boolean value){
        SharedPreferences wmbPreference = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = wmbPreference.edit();
        editor.putBoolean(view, value);
        editor.commit();
    }
    public static boolean isEnabledNotification(Context context,String Data){
        SharedPreferences wmbPreference = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        // A key never saved reads as true, so notifications count as enabled until turned off.
        return wmbPreference.getBoolean(Data,true);
    }
}
