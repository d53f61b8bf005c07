/*
 * Exception subtype of FileOperationException, built from a file, a root and a relative path.
 */
package app.files;

import java.io.File;

import app.fileerrors.FileOperationException;

public final class RelativeFile extends FileOperationException {

    public RelativeFile(File file, File root, String relativePath) {
        super(file, root, relativePath);
    }
}
