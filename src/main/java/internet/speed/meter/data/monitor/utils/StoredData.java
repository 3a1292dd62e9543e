package internet.speed.meter.data.monitor.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The last 300 one-second samples in bytes, oldest first, and the latest speeds in bytes per
 * second, written by DataService and read by GraphFragment.
 */
public class StoredData {
    public static final int SAMPLES = 300;
    public static List<Long> downloadList = new ArrayList<>(Collections.nCopies(SAMPLES, 0L));
    public static List<Long> uploadList = new ArrayList<>(Collections.nCopies(SAMPLES, 0L));
    public static Long downloadSpeed = 0L;
    public static Long uploadSpeed = 0L;
}
