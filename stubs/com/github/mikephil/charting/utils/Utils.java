/*
 * Stand-in for the chart library's Utils (com.github.mikephil.charting), which no registry here
 * serves: only the member the app calls.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
