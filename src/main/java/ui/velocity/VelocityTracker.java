/*
 * Estimates one-dimensional velocity from a ring buffer of up to 20 timestamped positions.
 * addMovement writes each sample into the next slot. calculateVelocity walks back from the newest
 * slot, gathering samples that are recent and close together. It then applies a least-squares fit
 * (strategy 0) or an impulse estimate (strategy 1), scales per-millisecond to per-second and
 * clamps the result to ±maximumVelocity.
 */
package ui.velocity;

import kotlin.NoWhenBranchMatchedException;


import store.VelocityStrategy;

public final class VelocityTracker {
    public final MovementSample[] samples;
    public final float[] positions;
    public final float[] times;
    public final float[] coefficients;
    public final int historySize;
    public int index;


    /**
     * historySize is the fewest gathered samples that still give a velocity: 3 for strategy 0, 2
     * for strategy 1. calculateVelocity makes the same selectIndex(1) call, so the two choices
     * agree.
     */
    public VelocityTracker() {
        int strategy = VelocityStrategy.selectIndex(1);
        int historySize;
        if (strategy != 0) {
            if (strategy == 1) {
                historySize = 2;
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            historySize = 3;
        }
        this.historySize = historySize;
        MovementSample[] movementSampleArray = new MovementSample[20];
        this.samples = movementSampleArray;
        this.positions = new float[20];
        this.times = new float[20];
        // The fit writes its coefficients here, and index 1 is read as the slope.
        this.coefficients = new float[3];
    }
    
    public final void addMovement(float position, long time) {
        // index starts at 0, so the first sample lands in slot 1, and after slot 19 the next write
        // goes to slot 0, overwriting the oldest sample.
        int nextIndex = (this.index + 1) % 20;
        this.index = nextIndex;
        MovementSample[] samples = this.samples;
        MovementSample sample = samples[nextIndex];
        // Slots are allocated on first use and then overwritten in place, so steady tracking does
        // not allocate.
        if (sample == null) {
            MovementSample newSample = new MovementSample();
            newSample.time = time;
            newSample.position = position;
            samples[nextIndex] = newSample;
        } else {
            sample.time = time;
            sample.position = position;
        }
    }
    
    public final float calculateVelocity(float maximumVelocity) {
        float result = 0.0f;
        // Written as !(x > 0) so that NaN is rejected along with zero and negative values.
        if (!(maximumVelocity > 0.0f)) {
            throw new IllegalArgumentException("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
        }
        int sampleIndex = this.index;
        MovementSample[] samples = this.samples;
        MovementSample newestSample = samples[sampleIndex];
        // With no samples recorded yet, result stays 0.
        if (newestSample != null) {
            int sampleCount = 0;
            MovementSample previousSample = newestSample;
            float[] positions;
            float[] times;
            // walk back from the newest sample while samples are recent and close together
            while (true) {
                MovementSample movementSample = samples[sampleIndex];
                positions = this.positions;
                times = this.times;
                if (movementSample == null) {
                    break;
                }
                long newestTime = newestSample.time;
                long sampleTime = movementSample.time;
                float age = newestTime - sampleTime;
                float gap = Math.abs(sampleTime - previousSample.time);
                // For example, with the newest sample at 500 ms, a sample at 390 ms has age 110
                // and stops the walk. A gap over 40 ms between neighbouring samples is treated as
                // a pause and also stops it.
                if (age > 100.0f || gap > 40.0f) {
                    break;
                }
                positions[sampleCount] = movementSample.position;
                // Times are stored relative to the newest sample, so they are zero or negative and
                // the newest sits at 0.
                times[sampleCount] = -age;
                // Steps to the previous slot, wrapping from 0 back to 19.
                sampleIndex = (sampleIndex == 0 ? 20 : sampleIndex) - 1;
                // The cap of 20 keeps the walk from passing the array size or reading the same
                // slot twice after a full wrap.
                if (++sampleCount >= 20) {
                    break;
                }
                previousSample = movementSample;
            }
            // Too few usable samples yields 0 rather than an estimate from a single point.
            if (sampleCount >= this.historySize) {
                int strategy = VelocityStrategy.selectIndex(1);
                float slope;
                if (strategy != 0) {
                    if (strategy != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // impulse strategy: accumulate kinetic energy between consecutive samples
                    int last = sampleCount - 1;
                    // Index last holds the oldest sample, so the loop below goes from oldest to
                    // newest. Pairs with equal timestamps are skipped, which avoids dividing by
                    // zero.
                    float duration = times[last];
                    int i = last;
                    float work = 0.0f;
                    while (i > 0) {
                        int previous = i - 1;
                        float prevDuration = times[previous];
                        if (duration != prevDuration) {
                            float velocity = (positions[i] - positions[previous]) / (duration - prevDuration);
                            // sqrt(2·|work|), signed like work, turns the energy gathered so far
                            // back into a velocity. velocityChange is how far the new segment's
                            // velocity differs from it.
                            float velocityChange = velocity - Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2);
                            work += Math.abs(velocity) * velocityChange;
                            if (i == last) {
                                // The first (oldest) segment's contribution is halved.
                                work *= 0.5f;
                            }
                        }
                        i--;
                        duration = prevDuration;
                    }
                    // The final energy is turned back into a signed velocity in position units per
                    // millisecond.
                    slope = Math.signum(work) * (float) Math.sqrt(Math.abs(work) * 2);
                } else {
                    slope = 0.0f;
                    try {
                        float[] coefficients = this.coefficients;
                        // If the fit throws IllegalArgumentException, slope keeps its 0 value.
                        PolynomialFit.fitLeastSquares(times, positions, sampleCount, coefficients);
                        slope = coefficients[1];
                    } catch (IllegalArgumentException ex) {
                        // a failed fit leaves the velocity at zero
                    }
                }
                // Times are in milliseconds, so a slope of 0.5 units/ms becomes 500 units per
                // second.
                result = slope * 1000;
            } else {
                result = 0.0f;
            }
        }
        float velocity3 = result;
        // NaN, as well as an exact zero, comes out as 0.
        if (velocity3 == 0.0f || Float.isNaN(velocity3)) {
            result = 0.0f;
        } else if (velocity3 > 0.0f ? !(velocity3 > maximumVelocity) : !(velocity3 < -maximumVelocity)) {
            result = velocity3;
        } else if (velocity3 > 0.0f) {
            result = maximumVelocity;
        } else {
            result = -maximumVelocity;
        }
        return result;
    }
}
