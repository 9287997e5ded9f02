/*
 * Immutable value record for a fling: initial velocity, distance and duration. Equality, hashing
 * and toString all use these three fields.
 */
package ui.animation;


public final class FlingInfo {
    public final float initialVelocity;
    public final float distance;
    public final long duration;


    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlingInfo)) {
            return false;
        }
        FlingInfo flingInfo = (FlingInfo) obj;
        // Float.compare, unlike ==, counts NaN as equal to NaN and tells 0.0f apart from -0.0f.
        // This keeps equals consistent with Float.hashCode.
        return Float.compare(this.initialVelocity, flingInfo.initialVelocity) == 0 && Float.compare(this.distance, flingInfo.distance) == 0 && this.duration == flingInfo.duration;
    }

    @Override
    public final int hashCode() {
        // This equals ((hash(initialVelocity) * 31 + hash(distance)) * 31) + hash(duration), a
        // 31-multiplier combination over all three fields.
        return Long.hashCode(this.duration) + (Float.hashCode(this.initialVelocity) * 31 + Float.hashCode(this.distance)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FlingInfo(initialVelocity=");
        sb.append(this.initialVelocity);
        sb.append(", distance=");
        sb.append(this.distance);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(")");
        return sb.toString();
    }
}
