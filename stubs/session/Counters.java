// Stand-in for Media3's DecoderCounters (renamed), as a type.
package session;

public class Counters {
}
