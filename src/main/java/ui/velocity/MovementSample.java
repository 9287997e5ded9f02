package ui.velocity;

/**
 * One sample of a VelocityTracker: when it was taken and where the pointer was. The tracker
 * allocates each slot once and then overwrites both fields in place.
 */
public final class MovementSample {
    public long time;
    public float position;
}
