// Stand-in for the Play services measurement parcelable holding a list of upload batches.
package app.core;

import java.util.List;

public final class BatchList {
    public final List<Blob> batches;

    public BatchList(List<Blob> batches) {
        this.batches = batches;
    }
}
