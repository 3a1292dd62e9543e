/*
 * Shows the activity_temp layout and does nothing else.
 */
package internet.speed.meter.data.monitor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TempActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);
    }
}
