/*
 * Robolectric tests of SplashActivity's start-up. It stores the screen size and shows a consent
 * dialog when no status is stored and the location may be in the EEA. The user's choice is
 * recorded as ads_const in pref_ads, the interstitial request is built with or without the npa
 * extra to match, and TapToStartActivity opens three seconds later. The main looper is advanced by
 * hand, so the delayed start happens only when idleFor moves the clock.
 */
package internet.speed.meter.data.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main-looper tasks that fall due within the given span, moving Robolectric's paused
     * clock forward.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * -1 is this test's marker for "no choice stored".
     */
    private int adsConst() {
        return app.getSharedPreferences("pref_ads", 0).getInt("ads_const", -1);
    }

    private static void assertOpensMainScreenAfterThreeSeconds(Activity splash) {
        // 2900 ms and then 200 ms bracket the delay: nothing is started before 2.9 s, the main
        // screen has started by 3.1 s, and by then the splash is finishing.
        idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TapToStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStoresScreenSizeAndOpensMainScreenAfterThreeSeconds() {
        // With no active network the splash is expected to skip the consent dialog entirely.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels,
                PreferenceManager.getDefaultSharedPreferences(app).getInt("screenWidth", -1));
        assertEquals(app.getResources().getDisplayMetrics().heightPixels,
                PreferenceManager.getDefaultSharedPreferences(app).getInt("screenHeight", -1));
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMainScreenAfterThreeSeconds(splash);
    }

    @Test
    public void consentNeedsAButtonAndYesStoresZeroForPersonalisedAds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back must not dismiss the dialog, so one of the buttons has to be chosen.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lin_yes).performClick();
        assertEquals(0, adsConst());
        // Yes stores 0 and adds no AdMob extras, so the request stays personalised.
        assertNull(splash.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        assertOpensMainScreenAfterThreeSeconds(splash);
    }

    @Test
    public void consentNoStoresOneAndAsksForNonPersonalisedAds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_no).performClick();
        assertEquals(1, adsConst());
        assertEquals("1", splash.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertOpensMainScreenAfterThreeSeconds(splash);
    }

    @Test
    public void storedConsentOrOutsideEeaNeedsNoDialog() {
        // A consent status stored beforehand skips the dialog and maps straight to ads_const 1
        // with npa "1".
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, adsConst());
        assertEquals("1", splash.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // Clearing pref_ads and setting the location outside the EEA shows that, with no stored
        // consent, nothing is written and ads stay personalised.
        app.getSharedPreferences("pref_ads", 0).edit().clear().commit();
        ConsentInformation.getInstance(app).setRequestLocationInEeaOrUnknown(false);
        splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(-1, adsConst());
        assertNull(splash.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        assertOpensMainScreenAfterThreeSeconds(splash);
    }

    @Test
    public void privacyTextOpensThePrivacyPolicy() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_privacy).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Privacy_Policy_activity.class.getName(), intent.getComponent().getClassName());

        // The started intent is replayed into a real activity to check that the policy screen's
        // scroll view holds the privacy_policy string.
        Activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
        ViewGroup content = policy.findViewById(android.R.id.content);
        TextView text = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.privacy_policy), text.getText().toString());
    }
}
