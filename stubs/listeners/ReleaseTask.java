// Stand-in for a library task run instead of a direct release.
package listeners;

public interface ReleaseTask {
    void execute();
}
