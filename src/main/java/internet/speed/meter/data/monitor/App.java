/*
 * Application subclass whose startup enables multidex, so classes split across several dex files
 * can load.
 */
package internet.speed.meter.data.monitor;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

    }
}
