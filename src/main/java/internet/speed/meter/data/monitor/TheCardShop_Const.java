/*
 * Holds the AdMob switch and ad unit IDs as mutable static strings; SplashActivity reads the
 * interstitial ID.
 */
package internet.speed.meter.data.monitor;

public class TheCardShop_Const {

    public static boolean isActive_adMob = true;
    public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID";
    public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID";
    public static String NATIVE_ADVANCE_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_AD_UNIT_ID";

}
