/*
 * Carries today's mobile and Wi-Fi usage as display strings, filled in by Tools.getTodayInfo.
 */
package internet.speed.meter.data.monitor;

public class TodayInfo {
    public String mobileTodayUsage;
    public String wifiTodayUsage;
}
