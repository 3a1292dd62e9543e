/*
 * Stand-in for the consent SDK (com.google.ads.consent), which no registry here serves. There is
 * no consent server to ask: an update answers on the main looper, after the call returns, with the
 * status kept on the device (UNKNOWN until set), and the location counts as in the EEA or unknown.
 * Only a test's own call to the two setters changes either.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus status = ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs.getBoolean("in_eea_or_unknown", true);
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).commit();
    }

    public void setRequestLocationInEeaOrUnknown(boolean inEeaOrUnknown) {
        prefs.edit().putBoolean("in_eea_or_unknown", inEeaOrUnknown).commit();
    }
}
