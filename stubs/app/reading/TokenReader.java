// Stand-in for a JSON token reader (renamed): skips a token, reads a string.
package app.reading;

public interface TokenReader {
    void advance();

    String readString();
}
