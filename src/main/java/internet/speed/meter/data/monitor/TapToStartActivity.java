/*
 * Main screen that sends every button tap through one onClick switch and keeps the notification
 * check box in step with a stored setting. Five of the six branches swap a new fragment into
 * R.id.container through show, while the consent button starts a separate activity. The start
 * button also asks for notification permission on Android 13 and later, starts DataService and
 * hides itself. The check box reads the setting once on creation and writes it back on each
 * change.
 */
package internet.speed.meter.data.monitor;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import internet.speed.meter.data.monitor.Fragment.DailyDataFragment;
import internet.speed.meter.data.monitor.Fragment.GraphFragment;
import internet.speed.meter.data.monitor.service.DataService;
import internet.speed.meter.data.monitor.utils.Constant;
import internet.speed.meter.data.monitor.utils.Utils;

/**
 * Main screen: a tap starts the meter and shows the live graph; the buttons show the other
 * screens, and the check box turns the speed notification on or off.
 */
public class TapToStartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);
        int[] buttons = {R.id.tap_to_start, R.id.btn_graph, R.id.btn_daily, R.id.btn_apps, R.id.btn_totals, R.id.btn_consent};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        CheckBox notification = findViewById(R.id.chk_notification);
        // The initial state is set before the listener is attached, so restoring it does not write
        // the setting back.
        notification.setChecked(Utils.isEnabledNotification(this, Constant.NOTIFICATION));
        notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utils.EnableNotification(TapToStartActivity.this, Constant.NOTIFICATION, isChecked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tap_to_start:
                // The permission request does not wait for an answer; the service is started
                // whichever way the user responds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
                }
                startService(new Intent(this, DataService.class));
                view.setVisibility(View.GONE);
                show(new GraphFragment());
                break;
            case R.id.btn_graph:
                show(new GraphFragment());
                break;
            case R.id.btn_daily:
                show(new DailyDataFragment());
                break;
            case R.id.btn_apps:
                show(new ApplicationUsage());
                break;
            case R.id.btn_totals:
                show(new WeekDataActivity());
                break;
            case R.id.btn_consent:
                startActivity(new Intent(this, ChangeConsent_Activity.class));
                break;
        }
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment the container held, and commit schedules the change
        // instead of applying it at once; each tap builds a new fragment instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
