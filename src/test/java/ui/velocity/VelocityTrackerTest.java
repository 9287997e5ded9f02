/*
 * Checks VelocityTracker.calculateVelocity on samples made by steady(), which puts sample i at
 * time start + i*step with position perMs*time. Results are in units per second: 0.5 units/ms
 * gives 500 and -2 units/ms gives -2000. The result is clamped to plus or minus the given maximum.
 * No samples, one sample, or samples 41 ms apart give 0, and a maximum of zero or below throws.
 */
package ui.velocity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class VelocityTrackerTest {
    // One sample every `step` ms from time `start`, moving `perMs` units per ms.
    private static VelocityTracker steady(VelocityTracker tracker, long start, int count, long step, float perMs) {
        for (int i = 0; i < count; i++) {
            // i is an int but start and step are longs, so the time is computed in long.
            long time = start + i * step;
            tracker.addMovement(perMs * time, time);
        }
        return tracker;
    }

    @Test
    public void steadySamplesGiveTheirSpeedPerSecond() {
        assertEquals(500f, steady(new VelocityTracker(), 0, 6, 10, 0.5f).calculateVelocity(10000f), 0.01f);
        assertEquals(-2000f, steady(new VelocityTracker(), 0, 2, 16, -2f).calculateVelocity(10000f), 0.01f);
    }

    @Test
    public void resultIsClampedToTheMaximumBothWays() {
        // 3 units/ms would be 3000 per second, so both directions show the clamp at exactly 300.
        assertEquals(300f, steady(new VelocityTracker(), 0, 5, 10, 3f).calculateVelocity(300f), 0f);
        assertEquals(-300f, steady(new VelocityTracker(), 0, 5, 10, -3f).calculateVelocity(300f), 0f);
    }

    @Test
    public void tooFewOrTooFarApartSamplesGiveZero() {
        assertEquals(0f, new VelocityTracker().calculateVelocity(1000f), 0f);
        assertEquals(0f, steady(new VelocityTracker(), 0, 1, 10, 1f).calculateVelocity(1000f), 0f);
        // Three samples 41 ms apart have the right slope yet give 0, so a gap of 41 ms is already
        // too wide.
        assertEquals(0f, steady(new VelocityTracker(), 0, 3, 41, 1f).calculateVelocity(1000f), 0f);
    }

    @Test
    public void samplesOlderThan100MsAreLeftOut() {
        // 5 units/ms until time 60, then 1 unit/ms; at time 180 only samples from 80 on count.
        VelocityTracker tracker = new VelocityTracker();
        for (long time = 0; time <= 180; time += 20) {
            // Positions run 0, 100, 200, 300 up to time 60, then 320, 340 and so on; from 80 to
            // 180 that is 20 units per 20 ms, which is 1 unit/ms or 1000 per second.
            tracker.addMovement(time <= 60 ? 5f * time : 300f + (time - 60), time);
        }
        assertEquals(1000f, tracker.calculateVelocity(100000f), 0.01f);
    }

    @Test
    public void nonPositiveMaximumThrows() {
        VelocityTracker tracker = steady(new VelocityTracker(), 0, 3, 10, 1f);
        // Zero and a negative value both count as non-positive, so both must throw.
        assertThrows(IllegalArgumentException.class, () -> tracker.calculateVelocity(0f));
        assertThrows(IllegalArgumentException.class, () -> tracker.calculateVelocity(-5f));
    }
}
