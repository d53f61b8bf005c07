/*
 * Holds one data source together with a fixed start and end offset, and a mutable current offset.
 */
package app.audio;

import media.DataSource;

public final class ChunkInfo {
    public final DataSource dataSource;
    public final long startOffset;
    public final long endOffset;
    /**
     * This is the only mutable field, and the constructor does not set it, so it starts at 0.
     */
    public long currentOffset;

    public ChunkInfo(DataSource dataSource, long startOffset, long endOffset) {
        this.dataSource = dataSource;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
