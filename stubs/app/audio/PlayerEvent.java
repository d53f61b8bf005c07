// Stand-in for a renamed library class (a player event): the members app/ui/data/SurfaceListener use.
package app.audio;

public class PlayerEvent extends TrackConfig {
}
