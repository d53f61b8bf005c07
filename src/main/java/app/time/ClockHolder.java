/*
 * Singleton holder exposing one shared instance and no other members.
 */
package app.time;

public final class ClockHolder {
    public static final ClockHolder INSTANCE = new ClockHolder();
}
