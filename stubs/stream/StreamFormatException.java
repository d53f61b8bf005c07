// Stand-in for a renamed media-library exception (stream.StreamFormatException): a malformed stream.
package stream;

public class StreamFormatException extends Exception {}
