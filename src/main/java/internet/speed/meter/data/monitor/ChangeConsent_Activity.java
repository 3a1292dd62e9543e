/*
 * Asks the Google consent SDK where the user is and records an ads preference under key ads_const
 * in the private SharedPreferences file pref_ads. On creation it requests a consent status update.
 * When the update arrives, users in the EEA or at an unknown location see a dialog, while everyone
 * else gets ads_const set to 0 at once. In the dialog, the yes view stores 0 and the no view
 * stores 1, and either choice dismisses it and finishes the activity. Tapping the privacy text
 * opens Privacy_Policy_activity. The editor field is created in onCreate and reused by every
 * callback.
 */
package internet.speed.meter.data.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ChangeConsent_Activity extends AppCompatActivity {
    SharedPreferences spref;
    SharedPreferences.Editor editor;
    TextView txtConcent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_consent);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        editor = spref.edit();
        txtConcent = findViewById(R.id.txtConcent);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {

                    // isRequestLocationInEeaOrUnknown is also true when the location is unknown,
                    // so those users see the dialog too.
                    txtConcent.setText("You are in EEA Country ");

                    showdailog();
                } else {

                    txtConcent.setText("You are not in EEA Country ");

                    // Outside the EEA, 0 is stored without asking, the same value the yes choice
                    // writes.
                    editor.putInt("ads_const", 0);
                    editor.commit();
                }
            }

            // On failure nothing is stored or shown, so ads_const keeps whatever value it had
            // before.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

    }


    private void showdailog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.consent_form_cardshop);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog cannot dismiss it, so the user must pick yes or no; the back
        // key can still cancel it, since the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout lin_yes = dialog.findViewById(R.id.lin_yes);
        LinearLayout lin_no = dialog.findViewById(R.id.lin_no);
        TextView txtprivacy = dialog.findViewById(R.id.txt_privacy);
        txtprivacy.setText(Html.fromHtml("<a href='http://app-privacy.example/privacy.html'>Learn how our partners will collect and use data under our Privacy Policy.</a>"));

        txtprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ChangeConsent_Activity.this, Privacy_Policy_activity.class);
                // CLEAR_TOP removes any activities above an existing Privacy_Policy_activity in
                // the task instead of stacking a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });
        lin_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("ads_const", 0);
                // commit writes synchronously, so the value is saved before finish closes the
                // screen.
                editor.commit();
                dialog.dismiss();
                finish();
            }
        });
        lin_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("ads_const", 1);
                editor.commit();
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
