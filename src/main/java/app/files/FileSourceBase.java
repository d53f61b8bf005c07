/*
 * Abstract FileSource subtype whose constructor just passes the file to FileSource.
 */
package app.files;

import java.io.File;

public abstract class FileSourceBase extends app.files.FileSource {
    public FileSourceBase(File file) {
        super(file);
    }
}
