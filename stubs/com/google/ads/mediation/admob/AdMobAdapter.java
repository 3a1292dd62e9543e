/*
 * Stand-in for the ads SDK's AdMob adapter, which no registry here serves: only the key under
 * which an AdRequest keeps its network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
