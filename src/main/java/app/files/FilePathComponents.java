/*
 * Value object pairing a root File with a segment list. equals and hashCode use both fields, and
 * the hash is root's hash times 31 plus the segments' hash. Neither field may be null, because
 * both methods dereference them.
 */
package app.files;

import java.io.File;
import java.util.List;

public final class FilePathComponents {

    public final File root;
    /**
     * Typed Object but only ever assigned the constructor's List, so comparison follows List
     * equality.
     */
    public final Object segments;

    public FilePathComponents(File root, List<File> segments) {
        super();
        this.root = root;
        this.segments = segments;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof FilePathComponents)) {
            return false;
        }

        FilePathComponents that = (FilePathComponents) other;
        return this.root.equals(that.root) && this.segments.equals(that.segments);
    }

    @Override
    public final int hashCode() {
        int result = this.root.hashCode();
        result = result * 31 + this.segments.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "FilePathComponents(root=" + this.root + ", segments=" + this.segments + ")";
    }
}
