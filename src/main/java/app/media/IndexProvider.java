/*
 * Maps a response object to an integer position; implementations decide the mapping.
 */
package app.media;

public interface IndexProvider {
    int getPosition(Object response);
}
