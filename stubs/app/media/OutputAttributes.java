// Stand-in for Media3's audio attributes (renamed).
package app.media;

public final class OutputAttributes {
}
