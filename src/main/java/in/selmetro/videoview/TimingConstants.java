/*
 * Holds a single timing constant, a hide delay in seconds.
 */
package in.selmetro.videoview;

public class TimingConstants {
    public static final int hideDelaySeconds = 30;
}
