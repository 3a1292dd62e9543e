/*
 * Runs the launch screen, which decides on ad consent and then opens TapToStartActivity. It first
 * stores the screen size. When a network is available it asks the consent SDK for the user's
 * status. In the EEA, or when the location is unknown, it saves the choice as ads_const in
 * "pref_ads", asking through a dialog if the status is UNKNOWN. It then loads an interstitial
 * against a 15-second cap. Whichever of ad load, load failure (plus 3 s) or the cap comes first
 * opens the home screen; the shared Ad_Show flag makes the later ones do nothing. Offline, the
 * home screen opens after 3 s without ads.
 */
package internet.speed.meter.data.monitor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity{
    ProgressBar progressBar;
    public InterstitialAd interstitialAd;
    private Context mContext;
    AdRequest interstitial_adRequest;
    /**
     * Copied from "pref_ads" in LoadAd: 1 means the request carries the non-personalized extra,
     * while 0 or no stored value means a plain request.
     */
    int ads_const;
    private SharedPreferences pref;
    SharedPreferences spref;
    SharedPreferences.Editor editor;
    /**
     * True only from LoadAd until the first navigation; each delayed callback checks it so
     * TapToStartActivity is started once.
     */
    boolean Ad_Show = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.tap_to_start));
        }

        setContentView(R.layout.splashactivity);

        // The pixel size is written synchronously with commit, so it is stored before any
        // following screen reads the preferences.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = pref.edit();
        editor.putInt("screenWidth", width);
        editor.putInt("screenHeight", height);
        editor.commit();

        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        editor = spref.edit();

        mContext = this;

        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);

        if (isOnline()) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // Outside the EEA no consent is stored, so LoadAd falls back to the stored
                    // ads_const or to 0.
                    if (ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown()) {
                        if (consentStatus == ConsentStatus.PERSONALIZED) {
                            editor.putInt("ads_const", 0);
                            editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            editor.putInt("ads_const", 1);
                            editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.UNKNOWN) {
                            // No timer runs yet here; the 15-second cap starts only after the user
                            // presses a dialog button.
                            showdailog();
                        }
                    } else {
                        ContinueAdsProcess();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // On failure ads still load, using whatever ads_const was stored on an earlier
                    // launch.
                    ContinueAdsProcess();
                }
            });
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    /**
     * Treats a connecting network as online, unlike Tools.isOnline, which requires a completed
     * connection.
     */
    public boolean isOnline() {
        ConnectivityManager cm=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting())
            return true;
        else
            return false;
    }

    /**
     * Asks for consent in a dialog that can't be dismissed; each button stores the choice (yes 0,
     * no 1) before ads continue.
     */
    private void showdailog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.consent_form_cardshop);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and the back key are ignored, so the user must choose through one of
        // the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        LinearLayout yesbtn, nobtn;
        yesbtn = dialog.findViewById(R.id.lin_yes);
        nobtn = dialog.findViewById(R.id.lin_no);
        TextView txt_privacy = dialog.findViewById(R.id.txt_privacy);

        // The text is styled as a link, but the click listener below opens Privacy_Policy_activity
        // inside the app.
        txt_privacy.setText(Html.fromHtml("<a href='http://privacy.example/privacy.html'>Learn how our partners will collect and use data under our Privacy Policy.</a>"));

        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("ads_const", 0);
                editor.commit();

                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("ads_const", 1);
                editor.commit();

                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });
        dialog.show();
    }

    private void LoadAd() {
        ads_const = spref.getInt("ads_const", 0);
        Bundle extras = new Bundle();
        // "npa" = "1" is the AdMob network extra for non-personalized ads; it is attached only
        // when ads_const is 1.
        extras.putString("npa", "1");

        if (ads_const == 1) {
            interstitial_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            interstitial_adRequest = new AdRequest.Builder()
                    .build();
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(TheCardShop_Const.INTRESTITIAL_AD_PUB_ID);
        interstitialAd.loadAd(interstitial_adRequest);
        // Arms the flag that the load, failure and timeout callbacks race to clear.
        Ad_Show = true;

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    if (Ad_Show) {
                        // Starts the home screen without finishing this activity and then shows
                        // the ad over it, so the user lands on the home screen when the ad closes.
                        HomeScreenWithoutFinish();
                        Ad_Show = false;
                        interstitialAd.show();
                        overridePendingTransition(0, 0);
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Waits 3 s more before going home, unless the 15-second cap has already done so.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Ad_Show) {
                            HomeScreen();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAdClosed() {
                // Finishes the splash behind the home screen once the ad closes, so Back doesn't
                // return to it.
                finish();
            }
        });
    }

    /**
     * Upper bound on waiting for an ad: after 15 s the home screen opens if no ad callback has
     * already navigated.
     */
    public void ContinueAdsProcess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);
        LoadAd();
    }

    /**
     * Without a network, always opens the home screen after a fixed 3 s.
     */
    public void ContinueWithoutAdsProcess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeScreen();
            }
        }, 3000);
    }

    public void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent intent = new Intent(SplashActivity.this, TapToStartActivity.class);
        startActivity(intent);
    }

    public void HomeScreen() {
        // Clearing the flag first makes every still-pending delayed runnable a no-op.
        Ad_Show = false;
        Intent intent = new Intent(SplashActivity.this, TapToStartActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default finish, the task is moved back and the whole process is killed.
        ExitApp();
    }

    public void ExitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
