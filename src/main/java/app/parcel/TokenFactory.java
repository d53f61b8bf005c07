package app.parcel;

import app.cache.WeigherCache;
import app.reading.TokenReader;

public abstract class TokenFactory {
    /**
     * Advances the reader before reading, so the string read is the next token, tagged with 23.
     */
    public static WeigherCache readToken(TokenReader reader) {
        reader.advance();
        String value = reader.readString();
        return new WeigherCache(23, value);
    }
}
