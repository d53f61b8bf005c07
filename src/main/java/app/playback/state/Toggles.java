/*
 * Three flags: loop and enabled default to true, and autoplay defaults to false.
 */
package app.playback.state;

public final class Toggles {
    public boolean autoplay;
    public boolean loop;
    public boolean enabled;

    public Toggles() {
        this.loop = true;
        this.enabled = true;
    }
}
