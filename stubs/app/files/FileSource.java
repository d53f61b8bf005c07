// Stand-in for Kotlin's file tree walk source (renamed): the file it starts at.
package app.files;

public abstract class FileSource {
    public final java.io.File file;

    public abstract java.io.File nextFile();

    public FileSource(java.io.File file) {
        this.file = file;
    }
}
