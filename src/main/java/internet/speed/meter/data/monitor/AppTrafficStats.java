/*
 * Reads network byte counters for one app or the whole device, from two sources: the kernel's
 * per-UID TCP files under /proc/uid_stat, and Android's TrafficStats API. The /proc readers list
 * that directory, check that an entry named after the UID exists, then read the first line of
 * tcp_rcv or tcp_snd as a decimal byte count. A missing directory, an absent UID or a read error
 * yields zero. The TrafficStats wrappers pass their argument straight through, and the class keeps
 * no state, so calls can come in any order.
 */
package internet.speed.meter.data.monitor;

import android.net.TrafficStats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

public class AppTrafficStats {
    /**
     * Returns the TCP bytes received by the UID, read from its tcp_rcv file; an empty file counts
     * as zero.
     */
    public static Long getUidRxBytes(int uid) {
        String[] list = new File("/proc/uid_stat/").list();
        String text;
        if (list == null) {
            return 0L;
        }
        if (!Arrays.asList(list).contains(String.valueOf(uid))) {
            return 0L;
        }
        File file = new File(new File("/proc/uid_stat/" + String.valueOf(uid)), "tcp_rcv");
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            text = br.readLine();
            if (text == null) {
                text = "0";
            }
        }catch (IOException e){
            return 0L;
        }
        // Long.valueOf throws NumberFormatException if the line is not a plain decimal number, and
        // that exception is not caught here.
        return Long.valueOf(text);
    }

    public static Long getUidTxBytes(int uid) {
        String[] list = new File("/proc/uid_stat/").list();
        String text;
        if (list == null) {
            return 0L;
        }
        if (!Arrays.asList(list).contains(String.valueOf(uid))) {
            return 0L;
        }
        File file = new File(new File("/proc/uid_stat/" + String.valueOf(uid)), "tcp_snd");
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            text = br.readLine();
            if (text == null) {
                text = "0";
            }
        } catch(IOException e) {
            return 0L;
        }
        return Long.valueOf(text);
    }

    public static long getAllRxBytes(){
        return TrafficStats.getTotalRxBytes();
    }
    public static long getAllTxBytes(){
        return  TrafficStats.getTotalTxBytes();
    }
    /**
     * Sums tcp_rcv and tcp_snd for the UID. If opening either file fails, both texts stay "0" and
     * the result is 0. If reading tcp_snd fails after tcp_rcv returned 500, the result is still
     * 500.
     */
    public static double getTotalBytesManual(int uid){
        String[] list = new File("/proc/uid_stat/").list();
        if (list == null || !Arrays.asList(list).contains(String.valueOf(uid))){
            return 0.0;
        }
        File f = new File("/proc/uid_stat/" + String.valueOf(uid));
        File file1 = new File(f, "tcp_rcv");
        File file2 = new File(f, "tcp_snd");
        String text1 = "0";
        String text2 = "0";
        try (BufferedReader br1 = new BufferedReader(new FileReader(file1));
             BufferedReader br2 = new BufferedReader(new FileReader(file2))) {
            text1 = br1.readLine();
            if (text1 == null) text1 = "0";
            text2 = br2.readLine();
            if (text2 == null) text2 = "0";
        } catch (IOException e) {
        }
        // The long sum is widened to double on return.
        return (Long.valueOf(text1) + Long.valueOf(text2));
    }

    /**
     * Unlike getUidRxBytes above, this reads the platform TrafficStats counter instead of the
     * /proc files.
     */
    public static long getPackageRxBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid);
    }

    public static long getPackageTxBytes(int uid) {
        return TrafficStats.getUidTxBytes(uid);
    }
}
