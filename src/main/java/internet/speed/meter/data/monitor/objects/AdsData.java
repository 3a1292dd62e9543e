package internet.speed.meter.data.monitor.objects;

/**
 * Element type of GraphFragment's JSON list token; it holds no fields of its own.
 */
public class AdsData {
}
