/*
 * Shared string constants; SHARED_PREFS names the preferences file that Utils reads and writes.
 */
package internet.speed.meter.data.monitor.utils;

public class Constant {
    public static final String NOTIFICATION = "notification";
    public static final String SHARED_PREFS = "SppedTestMeter";
}
