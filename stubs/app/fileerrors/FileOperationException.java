// Stand-in for Kotlin's FileSystemException (renamed): the file, the other file and the reason.
package app.fileerrors;

public class FileOperationException extends java.io.IOException {
    public final java.io.File file;
    public final java.io.File other;
    public final String reason;

    public FileOperationException(java.io.File file, java.io.File other, String reason) {
        super(file + (other != null ? " -> " + other : "") + (reason != null ? ": " + reason : ""));
        this.file = file;
        this.other = other;
        this.reason = reason;
    }
}
