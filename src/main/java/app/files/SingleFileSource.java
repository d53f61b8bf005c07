/*
 * FileSource that returns its file on the first nextFile call and null afterwards, tracked by the
 * consumed flag.
 */
package app.files;

import java.io.File;

public final class SingleFileSource extends FileSource {

    public boolean consumed;

    public SingleFileSource(File path) {
        super(path);
    }

    @Override
    public final File nextFile() {
        if (this.consumed) {
            return null;
        }

        this.consumed = true;
        return super.file;
    }
}
