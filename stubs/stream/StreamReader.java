// Stand-in for a renamed media-library stream reader (stream.StreamReader), as a type only.
package stream;

public class StreamReader {}
